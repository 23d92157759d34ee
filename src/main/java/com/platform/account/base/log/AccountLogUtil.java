/*
 * Central logging facade. It prefixes every tag with AcctLog., forwards each message to the
 * AccountNearLog singleton, and picks the console level from a debug flag, the VERBOSE loggable
 * property and two system properties. init() stores the requested level, hands on the effective
 * one and registers an observer on a settings key. Each change re-reads the system properties and
 * pushes a recomputed level, which happens only after init() has stored a level. pushReport()
 * turns a JSON push message into a log upload request when it targets this log package.
 */
package com.platform.account.base.log;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.util.concurrent.TimeUnit;

/**
 * Log Util for Uc
 */
public class AccountLogUtil {

    private static final String TAG = "AccountLogUtil";

    /**
     * Read once when the class loads, so a later change to the property isn't seen by this
     * process.
     */
    private static final boolean LOGGABLE = Log.isLoggable(TAG, Log.VERBOSE);

    /**
     * True if any one of the three sources is on; SYSTEM_LOG_OPEN is the one the settings observer
     * refreshes.
     */
    public static boolean enableLog() {
        return enableDebug() || LOGGABLE || SYSTEM_LOG_OPEN;
    }

    public static boolean enableDebug() {
        return AccountUrlManager.isDebug();
    }

    /**
     * Its initializer runs before the static block below because it is declared first; moving the
     * block above this line would let the false initializer overwrite the synced value.
     */
    private static boolean SYSTEM_LOG_OPEN = false;

    private static final String HEAD_ROOT = "AcctLog.";

    /**
     * Null until init(); updateConsoleLogLevel does nothing while it is null.
     */
    private static AccountLogLevel mConsoleLogLevel;

    static {
        syncSystemLogOpen();
    }

    /**
     * The requested level is kept unchanged so later updates can recompute from it; only the
     * effective level goes to AccountNearLog.
     */
    public static void init(Context context, AccountLogLevel consoleLogLevel, AccountNearLog.IOpenId openId) {
        mConsoleLogLevel = consoleLogLevel;
        final AccountLogLevel finalConsoleLogLevel = getFinalConsoleLogLevel(consoleLogLevel);
        Log.i(getCommonTag(TAG), "xlog init finalConsoleLogLevel:" + finalConsoleLogLevel);
        AccountNearLog.getInstance().init(context, finalConsoleLogLevel, openId);
        registerLogSwitchObserver(context);
    }

    /**
     * E.g. a caller's quieter level is replaced by LEVEL_DEBUG while the system log properties are
     * true, and returned as is once they turn false.
     */
    private static AccountLogLevel getFinalConsoleLogLevel(AccountLogLevel consoleLogLevel) {
        if (enableLog()) {
            return AccountLogLevel.LEVEL_DEBUG;
        } else {
            return consoleLogLevel;
        }
    }

    private static void syncSystemLogOpen() {
        // Either property equal to true, ignoring case, opens the log; both reads pass false as
        // the default value.
        String logPanic = AccountSysPropertiesUtil.get("persist.sys.assert.panic", "false");
        String logEnable = AccountSysPropertiesUtil.get("persist.sys.assert.enable", "false");
        SYSTEM_LOG_OPEN = "true".equalsIgnoreCase(logPanic) || "true".equalsIgnoreCase(logEnable);
        Log.d(TAG, "systemLogOpen :" + SYSTEM_LOG_OPEN);
    }

    /**
     * E.g. tag Login becomes AcctLog.Login, and the empty tag of the deprecated overloads gives
     * just AcctLog.
     */
    private static String getCommonTag(String tag) {
        return HEAD_ROOT + tag;
    }

    private static void updateConsoleLogLevel() {
        if (mConsoleLogLevel == null) {
            return;
        }
        final AccountLogLevel finalConsoleLogLevel = getFinalConsoleLogLevel(mConsoleLogLevel);
        AccountNearLog.getInstance().updateConsoleLogLevel(finalConsoleLogLevel);
    }

    public static void registerLogSwitchObserver(Context context) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, and onChange runs there.
        ContentObserver contentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                syncSystemLogOpen();
                updateConsoleLogLevel();
            }
        };
        // notifyForDescendants is true, so changes to URIs below this setting also trigger a
        // resync.
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor("log_switch_type"), true, contentObserver);
    }

    @Deprecated
    public static void d(String message) {
        AccountNearLog.getInstance().d(getCommonTag(""), message);
    }

    @Deprecated
    public static void e(String message) {
        AccountNearLog.getInstance().e(getCommonTag(""), message);
    }

    @Deprecated
    public static void i(String message) {
        AccountNearLog.getInstance().i(getCommonTag(""), message);
    }

    public static void d(String tag, String message) {
        AccountNearLog.getInstance().d(getCommonTag(tag), message);
    }

    public static void e(String tag, String message) {
        AccountNearLog.getInstance().e(getCommonTag(tag), message);
    }

    public static void i(String tag, String message) {
        AccountNearLog.getInstance().i(getCommonTag(tag), message);
    }

    public static void w(String tag, String message) {
        AccountNearLog.getInstance().w(getCommonTag(tag), message);
    }

    public static void d(String tag, String message, boolean toXLog) {
        AccountNearLog.getInstance().d(getCommonTag(tag), message, toXLog);
    }

    public static void e(String tag, String message, boolean toXLog) {
        AccountNearLog.getInstance().e(getCommonTag(tag), message, toXLog);
    }

    public static void i(String tag, String message, boolean toXLog) {
        AccountNearLog.getInstance().i(getCommonTag(tag), message, toXLog);
    }

    public static void w(String tag, String message, boolean toXLog) {
        AccountNearLog.getInstance().w(getCommonTag(tag), message, toXLog);
    }

    // Possibly sensitive content; outside debug environments the flagged variant is used
    public static void s(String tag, String content) {
        if (enableDebug()) {
            AccountNearLog.getInstance().i(getCommonTag(tag), content);
        } else {
            AccountNearLog.getInstance().i(getCommonTag(tag), content, false);
        }
    }

    public static void e(String tag, Exception exception) {
        AccountNearLog.getInstance().e(getCommonTag(tag), exception);
    }

    @Deprecated
    public static void e(Exception exception) {
        AccountNearLog.getInstance().e(getCommonTag(""), exception);
    }

    public static void checkUpload() {
        AccountNearLog.getInstance().checkUpload();
    }

    public static void detailE(String message) {
        AccountNearLog.getInstance().detailE(message);
    }

    public static void detailI(String message) {
        AccountNearLog.getInstance().detailE(message);
    }

    private static long getDefaultLogDayTime() {
        // Seven days is 604,800,000 ms, the window used when no positive span is given.
        return TimeUnit.DAYS.toMillis(7);
    }

    /**
     * A zero or negative span is replaced by the 7-day default. An empty reason only logs an
     * error, and the request is still passed on with it.
     */
    private static void report(String reportReason, long reportPrelog, boolean forceReport) {
        if (reportPrelog <= 0) {
            reportPrelog = getDefaultLogDayTime();
        }
        if (TextUtils.isEmpty(reportReason)) {
            AccountLogUtil.e(TAG, "reportUpload failed, reportReason is empty");
        }
        AccountNearLog.getInstance().reportUpload(reportReason, reportPrelog, forceReport);
    }

    private static void report(String reportReason) {
        report(reportReason, getDefaultLogDayTime(), false);
    }

    public static void pushReport(Context context, String pushMsg) {
        String tracePkg;
        // Stays null if parsing throws, which skips the report instead of failing the push.
        AccountPushLogMsg pushLogMsg = null;
        try {
            pushLogMsg = new Gson().fromJson(pushMsg, AccountPushLogMsg.class);
        } catch (Throwable throwable) {
            e(TAG, "stringToClass error: " + throwable);
        }
        AccountLogUtil.i(TAG, "pushReport--> pushLogMsg not null=" + (pushLogMsg != null));
        if (pushLogMsg != null && pushLogMsg.getContent() != null) {
            tracePkg = pushLogMsg.getContent().getTracePkg();
            AccountLogUtil.i(TAG, "pushReport--> TracePkg is=" + (tracePkg == null ? "null" : tracePkg));
            // Reports only when the package in the message matches the log package; a null
            // tracePkg simply fails equals.
            if (getAccountLogPkg().equals(tracePkg)) {
                AccountLogUtil.i(TAG, "pushReport--> start report");
                // E.g. package p.app with trace id t7 gives push_report_from_p.app_t7, while an
                // empty or null trace id adds no suffix.
                report("push_report_from_" + context.getPackageName() + nonNullString(pushLogMsg.getContent().getTraceId()));
            }
        }
    }

    public static String getAccountLogPkg() {
        return AccountNearLog.getAccountLogPushPkg();
    }

    /**
     * Returns the value with an underscore in front, or an empty string for null or empty input,
     * so concatenation never inserts null.
     */
    public static String nonNullString(String str) {
        return TextUtils.isEmpty(str) ? "" : "_" + str;
    }

}
