/*
 * Forwards the device id helpers' logs to the base AccountLogUtil; only debug checks debugEnabled,
 * which is volatile so a change from any thread shows at once.
 */
package com.jalrovik.log;

import com.platform.account.base.log.AccountLogUtil;

/** Log lines of the device id helpers, through {@link AccountLogUtil}. */
public final class Logger {
    public static volatile boolean debugEnabled = true;

    private Logger() {
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            AccountLogUtil.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        AccountLogUtil.i(tag, message);
    }

    public static void warn(String tag, String message) {
        AccountLogUtil.w(tag, message);
    }

    /**
     * Logs only the throwable's toString, or "null" for null, without a stack trace.
     */
    public static void logThrowable(Throwable throwable) {
        AccountLogUtil.e("Logger", String.valueOf(throwable));
    }
}
