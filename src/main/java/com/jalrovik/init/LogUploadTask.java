/*
 * Throttles cloud log upload checks per calendar day and then asks the near logger to check for
 * uploads. The daily limit, the last check timestamp and today's count are read from a
 * cross-process shared-preference store. The date of the last check is compared with today, and
 * the count is then raised or reset. The count and timestamp are written back before checkUpload
 * runs, so the limit already counts the current check.
 */
package com.jalrovik.init;

import android.content.ContentResolver;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import com.jalrovik.cloudlog.CheckUploadCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.cloudlog.CloudLogger;
import com.jalrovik.cloudlog.CloudNearLogger;
import com.jalrovik.cloudsp.CrossProcSpHelper;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.compat.CallbackAdapter;
import com.heytap.cloudkit.libsync.init.CloudInitManager;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.util.Date;

/**
 * Kind 0 runs CloudInitManager.initCheckUpload(). Any other value runs a log upload check limited to a number
 * of checks per calendar day.
 */
public final class LogUploadTask implements Runnable {
    public final int kind;

    public LogUploadTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CloudInitManager.initCheckUpload();
                break;
            default:
                //查询每天最多上报次数
                    long maxReportCountInOneDay = CrossProcSpHelper.getSpInt(0,
                            CloudDataType.PUBLIC, "cloudkit_key_log_max_check_report_count");
                    // Any negative stored limit becomes 3, but zero is kept. A stored 0 blocks
                    // every further check on the day of the last check, because any count is >= 0.
                    if (maxReportCountInOneDay < 0) {
                        maxReportCountInOneDay = 3;
                    } else {
                        Log.i("CloudKitLogUtil", "getMaxReportCountInOneDay getServerConfigCount:" + maxReportCountInOneDay);
                    }
                    //获取上次检测日志上报时间
                    long lastCheckReportTs = 0L;
                    ContentResolver resolver = CrossProcSpHelper.getResolver();
                    if (resolver != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_spkey", "cloudkit_key_last_log_check_report_ts");
                        bundle.putString("bundle_key_spdatatype", CloudDataType.PUBLIC.getType());
                        try {
                            // The timestamp is read through a direct provider call with key and
                            // data-type bundle entries. Any exception is only logged, so a failed
                            // read never stops the task.
                            BaseBundle result = CrossProcSpHelper.callProvider(resolver, "getLong", bundle, "getLong");
                            if (result == null) {
                                Logger2.error("CloudAcrossProcSpMgr", "getLong  result is null, defaultValue:0");
                            } else {
                                long value = result.getLong("bundle_key_spvalue");
                                Logger2.debug("CloudAcrossProcSpMgr", "getLong, PId: " + android.os.Process.myPid()
                                        + ", key: cloudkit_key_last_log_check_report_ts, value: " + value);
                                lastCheckReportTs = value;
                            }
                        } catch (Exception e) {
                            Logger2.error("CloudAcrossProcSpMgr", "getLong error " + e.toString());
                        }
                    }
                    long currentTs = System.currentTimeMillis();
                    //获取当前日期，已经上报的次数
                    int currentDayReportCount = CrossProcSpHelper.getSpInt(0, CloudDataType.PUBLIC, "cloudkit_key_log_check_report_count");
                    Log.i("CloudKitLogUtil", "isConfigCheckUpload maxReportCountInOneDay:" + maxReportCountInOneDay + ", lastCheckReportTs:" + lastCheckReportTs + ", currentTs:" + currentTs + ", currentDayReportCount:" + currentDayReportCount);
                    Date currentDate = new Date(currentTs);
                    Date lastDate = new Date(lastCheckReportTs);
                    // The deprecated Date getters compare year, month and day of month in the
                    // default time zone. Example: with limit 3 and count 2 on the same day, the
                    // count becomes 3 and the check runs. The next run sees 3 >= 3 and stops.
                    if (currentDate.getYear() == lastDate.getYear() && currentDate.getMonth() == lastDate.getMonth()
                            && currentDate.getDate() == lastDate.getDate()) {
                        if (currentDayReportCount >= maxReportCountInOneDay) {
                            Log.w("CloudKitLogUtil", "isConfigCheckUpload same Day report too frequently, maxReportCountInOneDay:" + maxReportCountInOneDay);
                            // break leaves the switch, so neither counter is written and
                            // checkUpload is skipped.
                            break;
                        } else {
                            Fido2Helper.appendIntAndLog(CallbackAdapter.buildLongString("isConfigCheckUpload same Day setLastCheckReportTs:", currentTs, ", setReportCountInOneDay:"), currentDayReportCount + 1, "CloudKitLogUtil");
                            // The new count is written before the timestamp. The two are separate
                            // writes, not one atomic update.
                            CrossProcSpHelper.setSpInt(currentDayReportCount + 1, CloudDataType.PUBLIC, "cloudkit_key_log_check_report_count");
                            CloudLogger.setLastCheckReportTs(currentTs);
                        }
                    } else {
                        Log.i("CloudKitLogUtil", "isConfigCheckUpload newDay setReportCountInOneDay 1, setLastCheckReportTs:" + currentTs);
                        // On a new day the count starts at 1, because this run is itself the first
                        // check of that day.
                        CrossProcSpHelper.setSpInt(1, CloudDataType.PUBLIC, "cloudkit_key_log_check_report_count");
                        CloudLogger.setLastCheckReportTs(currentTs);
                    }
                    CloudNearLogger nearLogger = CloudNearLogger.Holder.INSTANCE;
                    // By this point the counters and timestamp are already updated, so a null
                    // logger still uses up one of the day's checks.
                    if (nearLogger.logger == null) {
                        Log.e("CloudNearLog", "checkUpload logger = null");
                    } else {
                        Log.i("CloudNearLog", "checkUpload BUSINESS_TYPE:cloudkit, SUB_TYPE:");
                        nearLogger.logger.checkUpload("cloudkit", "", new CheckUploadCallback());
                    }
                    break;
        }

    }
}
