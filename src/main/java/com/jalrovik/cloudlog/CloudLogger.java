package com.jalrovik.cloudlog;

import android.content.ContentResolver;
import android.os.Bundle;

import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.jalrovik.cloudsp.CrossProcSpHelper;
import com.jalrovik.log.Logger2;
import com.platform.account.net.log.CloudLogLevel;

/**
 * Log lines of the cloud kit, and the time of its last log upload check, which is kept in the
 * cross-process settings so that every process counts the same day.
 */
public final class CloudLogger {
    /** Lines below this level are dropped. */
    public static volatile CloudLogLevel logLevel = CloudLogLevel.LEVEL_DEBUG;

    private CloudLogger() {
    }

    public static void debug(String tag, String msg) {
        if (logLevel.logLevel <= CloudLogLevel.LEVEL_DEBUG.logLevel) {
            Logger2.debug(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (logLevel.logLevel <= CloudLogLevel.LEVEL_INFO.logLevel) {
            Logger2.info(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logLevel.logLevel <= CloudLogLevel.LEVEL_ERROR.logLevel) {
            Logger2.error(tag, msg);
        }
    }

    public static void setLastCheckReportTs(long ts) {
        ContentResolver resolver = CrossProcSpHelper.getResolver();
        if (resolver == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_spkey", "cloudkit_key_last_log_check_report_ts");
        bundle.putString("bundle_key_spdatatype", CloudDataType.PUBLIC.getType());
        bundle.putLong("bundle_key_spvalue", ts);
        CrossProcSpHelper.callProvider(resolver, "setLong", bundle, "setLong");
    }
}
