/*
 * An interface that declares no members, so implementing it adds no methods.
 */
package com.jalrovik.compat;

public interface CompatMarker {
}
