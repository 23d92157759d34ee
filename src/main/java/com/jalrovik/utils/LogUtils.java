/*
 * Writes debug and error lines to Android's log; a null message is written as the text "null".
 */
package com.jalrovik.utils;

import android.util.Log;

/** The cloud SDK's log lines. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
