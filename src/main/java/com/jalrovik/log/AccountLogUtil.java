/*
 * Forwards the init's log calls to the base AccountLogUtil at the same level. formatTag is
 * separate and the other methods pass tags through unchanged, so a caller adds the prefix itself;
 * for example, "Init" becomes "AcctLog.Init".
 */
package com.jalrovik.log;

/** The init's log calls; each goes to the account log at its level. */
public final class AccountLogUtil {
    private AccountLogUtil() {
    }

    public static String formatTag(String tag) {
        return "AcctLog." + tag;
    }

    public static void debug(String tag, String message) {
        com.platform.account.base.log.AccountLogUtil.d(tag, message);
    }

    public static void info(String tag, String message) {
        com.platform.account.base.log.AccountLogUtil.i(tag, message);
    }

    public static void error(String tag, String message) {
        com.platform.account.base.log.AccountLogUtil.e(tag, message);
    }

    /**
     * toXLog is handed on unchanged to the base i overload.
     */
    public static void infoDetail(String tag, String message, boolean toXLog) {
        com.platform.account.base.log.AccountLogUtil.i(tag, message, toXLog);
    }

    public static void errorDetail(String tag, String message, boolean toXLog) {
        com.platform.account.base.log.AccountLogUtil.e(tag, message, toXLog);
    }

    public static void logError(String message) {
        com.platform.account.base.log.AccountLogUtil.e(message);
    }
}
