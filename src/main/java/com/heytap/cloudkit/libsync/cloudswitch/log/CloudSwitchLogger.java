/*
 * Static logging helpers for the cloud switch feature: each method sends the message to the
 * Logger2 level that matches its name, with "CloudKitSwitch." put before the caller's tag.
 */
package com.heytap.cloudkit.libsync.cloudswitch.log;

import com.jalrovik.log.Logger2;

/**
 * description: 云服务开关能力日志打印
 */
public class CloudSwitchLogger {

    /**
     * A caller tag of "Report" is logged as "CloudKitSwitch.Report".
     */
    private static final String PRE_TAG = "CloudKitSwitch" + ".";

    private CloudSwitchLogger() {
    }

    public static void d(String tag, String msg) {
        Logger2.debug(PRE_TAG + tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger2.error(PRE_TAG + tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger2.info(PRE_TAG + tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger2.warn(PRE_TAG + tag, msg);
    }
}
