/*
 * Maps the many short-named log calls onto one private write method. write checks enabled, builds
 * the text, normalizes the tag and calls the base AccountLogUtil at the chosen level. Calls
 * without a tag use the empty tag, and throwable calls pass an empty message so only the stack
 * trace is logged. The overloads that take a plain flag go straight to AccountLogUtil and so skip
 * the enabled check. getAppKey reads the push package from the base AccountNearLog.
 */
package com.jalrovik.log;

import android.util.Log;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.log.AccountNearLog;

/**
 * The account app's log calls under their many short names. Every call goes to
 * {@link AccountLogUtil} at its level, a throwable with its stack trace. Nothing is written while
 * {@link #enabled} is false.
 */
public final class Logger2 {
    public static boolean enabled = true;

    private Logger2() {
    }

    /**
     * A null tag becomes the empty string; any other tag is kept as it is.
     */
    public static String formatTag(String tag) {
        return tag == null ? "" : tag;
    }

    private static void write(char level, String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        // With a throwable, the stack trace is appended straight after the message with no
        // separator; without one, a null message is logged as "null".
        String text = throwable == null ? String.valueOf(message) : message + Log.getStackTraceString(throwable);
        String name = formatTag(tag);
        // 'D', 'I' and 'W' pick their own level; 'E' and any other char fall to the default error
        // case.
        switch (level) {
            case 'D':
                AccountLogUtil.d(name, text);
                break;
            case 'I':
                AccountLogUtil.i(name, text);
                break;
            case 'W':
                AccountLogUtil.w(name, text);
                break;
            default:
                AccountLogUtil.e(name, text);
                break;
        }
    }

    public static void d(String message) {
        write('D', "", message, null);
    }

    public static void d(String tag, String message) {
        write('D', tag, message, null);
    }

    public static void debug(String message) {
        write('D', "", message, null);
    }

    public static void debug(String tag, String message) {
        write('D', tag, message, null);
    }

    /**
     * Passes plain to the base d overload without going through write, so it logs even while
     * enabled is false.
     */
    public static void debug(String tag, String message, boolean plain) {
        AccountLogUtil.d(formatTag(tag), message, plain);
    }

    public static void e(String tag, String message) {
        write('E', tag, message, null);
    }

    /**
     * The empty message makes the logged text the stack trace alone.
     */
    public static void e(String tag, Throwable throwable) {
        write('E', tag, "", throwable);
    }

    public static void error(String message) {
        write('E', "", message, null);
    }

    public static void error(String tag, String message) {
        write('E', tag, message, null);
    }

    /**
     * Error-level counterpart of the plain-flag calls, which is also outside the enabled check.
     */
    public static void error(String tag, String message, boolean plain) {
        AccountLogUtil.e(formatTag(tag), message, plain);
    }

    public static void error(String tag, Throwable throwable) {
        write('E', tag, "", throwable);
    }

    public static void exception(String tag, Throwable throwable) {
        write('E', tag, "", throwable);
    }

    public static void exception(Throwable throwable) {
        write('E', "", "", throwable);
    }

    /** The key the push SDK is started with: the package that the account log push goes to. */
    public static String getAppKey() {
        // Read from the base AccountNearLog on each call, not cached here.
        return AccountNearLog.getAccountLogPushPkg();
    }

    public static void i(String tag, String message) {
        write('I', tag, message, null);
    }

    public static void info(String message) {
        write('I', "", message, null);
    }

    public static void info(String tag, String message) {
        write('I', tag, message, null);
    }

    /**
     * Like debug with plain, this bypasses write and the enabled check.
     */
    public static void info(String tag, String message, boolean plain) {
        AccountLogUtil.i(formatTag(tag), message, plain);
    }

    /**
     * Identical to info with plain; the name adds no extra handling here.
     */
    public static void infoPrivacy(String tag, String message, boolean plain) {
        AccountLogUtil.i(formatTag(tag), message, plain);
    }

    public static void log(String message) {
        write('I', "", message, null);
    }

    public static void log(String tag, String message) {
        write('I', tag, message, null);
    }

    public static void logDebug(String message) {
        write('D', "", message, null);
    }

    public static void logDebug(String tag, String message) {
        write('D', tag, message, null);
    }

    public static void logError(String message) {
        write('E', "", message, null);
    }

    public static void logError(String tag, String message) {
        write('E', tag, message, null);
    }

    public static void logError(String tag, Throwable throwable) {
        write('E', tag, "", throwable);
    }

    public static void logException(String tag, Throwable throwable) {
        write('E', tag, "", throwable);
    }

    public static void logException(Throwable throwable) {
        write('E', "", "", throwable);
    }

    public static void logInfo(String message) {
        write('I', "", message, null);
    }

    public static void logInfo(String tag, String message) {
        write('I', tag, message, null);
    }

    public static void logInfo(String tag, String message, boolean plain) {
        AccountLogUtil.i(formatTag(tag), message, plain);
    }

    public static void logMessage(String message) {
        write('I', "", message, null);
    }

    public static void logWarn(String message) {
        write('W', "", message, null);
    }

    public static void logWarn(String tag, String message) {
        write('W', tag, message, null);
    }

    public static void logWarning(String tag, String message) {
        write('W', tag, message, null);
    }

    /**
     * Logs at info level through the plain-flag overload, outside the enabled check.
     */
    public static void logWithFlag(String tag, String message, boolean plain) {
        AccountLogUtil.i(formatTag(tag), message, plain);
    }

    /**
     * Error level with an empty tag and message, so only the stack trace is logged.
     */
    public static void printError(Throwable throwable) {
        write('E', "", "", throwable);
    }

    public static void w(String tag, String message) {
        write('W', tag, message, null);
    }

    public static void warn(String message) {
        write('W', "", message, null);
    }

    public static void warn(String tag, String message) {
        write('W', tag, message, null);
    }

    /**
     * Another warn-level alias, the same as w, warn and logWarning with a tag.
     */
    public static void warning(String tag, String message) {
        write('W', tag, message, null);
    }
}
