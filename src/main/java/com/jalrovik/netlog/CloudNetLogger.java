/*
 * Static network logger that filters by level, then writes either through the account logging
 * helpers or straight to logcat. A message is written only when isLoggable passes for its level.
 * The static logSink field picks the branch, but this class only tests it for null and never calls
 * it. On the sink path the tag gets the UCNetworkManager prefix and the debug-mode flag from the
 * URL manager goes along; otherwise logcat gets the CloudNetRequestLog. tag alone.
 */
package com.jalrovik.netlog;

import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.compat.CallbackAdapter;
import com.platform.account.base.log.AccountLogUtil;
import com.jalrovik.log.Logger2;
import com.platform.account.net.log.CloudLogLevel;
import com.platform.usercenter.ac.env.AccountUrlManager;

@SuppressWarnings("unused")
public final class CloudNetLogger {

    /**
     * Only null versus non-null matters: once set, all four log methods take the prefixed-tag
     * path.
     */
    public static LogSink logSink;
    public static CloudLogLevel minLevel = CloudLogLevel.LEVEL_NONE;
    public static boolean levelLocked = false;

    /**
     * The tag name is always "DeviceSecurityHeader", whatever the caller. On the sink path the
     * message goes to the account log.
     */
    public static void logDebug(String msg) {
        if (isLoggable(CloudLogLevel.LEVEL_DEBUG)) {
            if (logSink != null) {
                String tag = CallbackAdapter.concatStrings("UCNetworkManager", buildTag("DeviceSecurityHeader"));
                boolean debugMode = AccountUrlManager.isDebugMode();
                Logger2.debug(tag, msg, debugMode);
            } else {
                Log.d(buildTag("DeviceSecurityHeader"), msg);
            }
        }
    }

    public static void logInfo(String fromName, String msg) {
        if (isLoggable(CloudLogLevel.LEVEL_INFO)) {
            if (logSink != null) {
                String tag = CallbackAdapter.concatStrings("UCNetworkManager", buildTag(fromName));
                Logger2.info(tag, msg, AccountUrlManager.isDebugMode());
            } else {
                Log.i(buildTag(fromName), msg);
            }
        }
    }

    /**
     * Same rules as logDebug: on the sink path the message goes to the account log.
     */
    public static void logWarning(String fromName, String msg) {
        if (isLoggable(CloudLogLevel.LEVEL_WARNING)) {
            if (logSink != null) {
                String tag = CallbackAdapter.concatStrings("UCNetworkManager", buildTag(fromName));
                boolean debugMode = AccountUrlManager.isDebugMode();
                AccountLogUtil.w(Logger2.formatTag(tag), msg, debugMode);
            } else {
                Log.w(buildTag(fromName), msg);
            }
        }
    }

    public static void logError(String fromName, String msg) {
        if (isLoggable(CloudLogLevel.LEVEL_ERROR)) {
            if (logSink != null) {
                String tag = CallbackAdapter.concatStrings("UCNetworkManager", buildTag(fromName));
                Logger2.error(tag, msg, AccountUrlManager.isDebugMode());
            } else {
                Log.e(buildTag(fromName), msg);
            }
        }
    }

    public static String buildTag(String tagName) {
        return CallbackAdapter.concatStrings("CloudNetRequestLog.", tagName);
    }

    public static boolean isLoggable(CloudLogLevel logLevel) {
        // When locked, minLevel is ignored and a level passes if its value is at least
        // LEVEL_INFO's.
        if (levelLocked) {
            return logLevel.logLevel >= CloudLogLevel.LEVEL_INFO.logLevel;
        } else if (minLevel == null) {
            return false;
        } else {
            return logLevel.logLevel >= minLevel.logLevel;
        }
    }
}
