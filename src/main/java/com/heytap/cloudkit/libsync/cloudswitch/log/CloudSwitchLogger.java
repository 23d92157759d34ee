package com.heytap.cloudkit.libsync.cloudswitch.log;

import com.jalrovik.ve.CloudLogger;

/**
 * description: 云服务开关能力日志打印
 */
public class CloudSwitchLogger {

    /**
     * Every tag gets this prefix, so tag "Report" is logged as "CloudKitSwitch.Report" and all
     * switch logs share one prefix.
     */
    private static final String PRE_TAG = "CloudKitSwitch" + ".";

    private CloudSwitchLogger() {
    }

    public static void d(String tag, String msg) {
        CloudLogger.debug(PRE_TAG + tag, msg);
    }

    public static void e(String tag, String msg) {
        CloudLogger.error(PRE_TAG + tag, msg);
    }

    public static void i(String tag, String msg) {
        CloudLogger.info(PRE_TAG + tag, msg);
    }

    public static void w(String tag, String msg) {
        CloudLogger.warn(PRE_TAG + tag, msg);
    }
}
