package com.jalrovik.callback;

/**
 * Marks a dialog fragment of the logout flow that reports the user's choice back to its listener.
 */
public interface DialogCallback {
}
