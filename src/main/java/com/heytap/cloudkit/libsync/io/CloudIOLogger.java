package com.heytap.cloudkit.libsync.io;

import com.jalrovik.log.Logger2;

/**
 * Logs of the cloud file transfer (IO): every tag gets the prefix "CloudKitIO.".
 */
public class CloudIOLogger {
    private static final String PRE_TAG = "CloudKitIO" + ".";

    private CloudIOLogger() {
    }

    public static void i(String tag, String msg) {
        Logger2.info(PRE_TAG + tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger2.error(PRE_TAG + tag, msg);
    }
}
