package com.jalrovik.log;

import android.util.Log;

/**
 * Log of the boot and sign-in page transitions; every tag gets the UI kit's prefix, and
 * nothing is written while {@link #enabled} is false.
 */
public final class UiLogger {
    private static final String PREFIX = "OplusBootRegUISDK_1.0.4: ";

    public static boolean enabled = true;

    private UiLogger() {
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(PREFIX.concat(tag), message);
        }
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.i(PREFIX.concat(tag), message);
        }
    }

    public static void w(String tag, String message) {
        if (enabled) {
            Log.w(PREFIX.concat(tag), message);
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            Log.e(PREFIX.concat(tag), message);
        }
    }
}
