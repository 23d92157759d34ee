package com.jalrovik.callback5;

/**
 * Marker interface.
 */
public interface Marker {
}
