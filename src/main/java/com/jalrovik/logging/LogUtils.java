package com.jalrovik.logging;

import com.jalrovik.log.Logger2;

/**
 * Log lines built from a prefix and a value.
 */
public final class LogUtils {
    private LogUtils() {
    }

    /** Logs the prefix followed by the exception's message, as an error. */
    public static void logErrorWithPrefix(Exception exception, String prefix, String tag) {
        Logger2.logError(tag, prefix + exception.getMessage());
    }

    /** Logs the prefix followed by the value, as info. */
    public static void logBoolean(String prefix, String tag, boolean value) {
        Logger2.logInfo(tag, prefix + value);
    }

    /** Logs the prefix followed by the message, as a warning. */
    public static void warn(String prefix, String message, String tag) {
        Logger2.warn(tag, prefix + message);
    }
}
