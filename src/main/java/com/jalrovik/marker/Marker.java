/*
 * Empty marker interface; it declares no methods, fields or constants.
 */
package com.jalrovik.marker;

public interface Marker {
}
