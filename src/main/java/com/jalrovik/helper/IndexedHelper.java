package com.jalrovik.helper;

import android.util.Log;

/** The log settings' helper slot, and the log of an exception with its message. */
public final class IndexedHelper {
    public final int index;

    public IndexedHelper(int index) {
        this.index = index;
    }

    public static void logException(Exception e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString());
    }
}
