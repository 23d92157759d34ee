/*
 * Interface for types that expose a name through getName.
 */
package com.jalrovik.meta;

public interface Named {

    String getName();
}
