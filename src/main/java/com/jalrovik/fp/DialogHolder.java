package com.jalrovik.fp;

/** Holds the listener of the dialog that is showing, for the button callbacks that act on it. */
public final class DialogHolder {
    public static Object dialogListener;

    private DialogHolder() {
    }
}
