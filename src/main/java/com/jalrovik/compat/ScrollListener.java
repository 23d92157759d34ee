/*
 * An interface with no members; ScrollerState keeps one instance, passed to its constructor.
 */
package com.jalrovik.compat;

public interface ScrollListener {

}
