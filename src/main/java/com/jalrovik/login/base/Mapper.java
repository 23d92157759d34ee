/*
 * Marker interface with two type parameters; it declares no methods.
 */
package com.jalrovik.login.base;

public interface Mapper<T, F> {
}
