/*
 * Empty interface with no methods or fields, usable only as a type tag.
 */
package com.jalrovik.ui.animation;

public interface FirstMarker {
}
