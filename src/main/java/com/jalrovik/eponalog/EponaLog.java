package com.jalrovik.eponalog;

import android.util.Log;

/** The log of the Epona IPC calls: lines formatted with String.format. */
public final class EponaLog {
    private EponaLog() {
    }

    public static void logError(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
