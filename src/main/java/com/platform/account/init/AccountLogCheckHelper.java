/*
 * Rate-limits log check uploads using state kept in shared preferences: the time of the last
 * upload, the number of uploads on that calendar day, and a daily cap set by the server.
 * isConfigCheckUpload both decides and records: before returning true it has already stored the
 * new count and timestamp. Callers should therefore call it once per intended upload.
 */
package com.platform.account.init;

import android.content.Context;
import android.util.Log;

import com.platform.account.base.utils.preference.SPreferenceCommonHelper;

import java.util.Date;

public class AccountLogCheckHelper {

    private static final String TAG = "AccountLogCheckHelper";

    private static final String CLOUDKIT_KEY_LOG_CHECK_REPORT_COUNT = "cloudkit_key_log_check_report_count";
    private static final String CLOUDKIT_KEY_LAST_LOG_CHECK_REPORT_TS = "cloudkit_key_last_log_check_report_ts";
    private static final String CLOUDKIT_KEY_LOG_MAX_CHECK_REPORT_COUNT = "cloudkit_key_log_max_check_report_count";

    /**
     * 每次上传日志的间隔时间
     */
    public static final long DURATION_STATISTICS_TIME = 4 * 60 * 60 * 1000L;
    /**
     * Used when no server cap is stored, which getMaxReportCountInOneDay detects from its -1
     * default.
     */
    private static final int DEFAULT_MAX_REPORT_COUNT_IN_ONE_DAY = 6;

    private static long getLastCheckReportTs(Context context) {
        long lastCheckReportTs = 0;
        lastCheckReportTs = SPreferenceCommonHelper.get(context, CLOUDKIT_KEY_LAST_LOG_CHECK_REPORT_TS, 0L);
        return lastCheckReportTs;
    }

    private static int getMaxReportCountInOneDay(Context context) {
        int maxReportCount = SPreferenceCommonHelper.get(context, CLOUDKIT_KEY_LOG_MAX_CHECK_REPORT_COUNT, -1);
        // Any stored value of 0 or more is used as is. A cap of 0 makes the same-day branch always
        // refuse, but the first upload of a new day is still allowed, because that branch never
        // reads the cap.
        if (maxReportCount < 0) {
            maxReportCount = DEFAULT_MAX_REPORT_COUNT_IN_ONE_DAY;
        } else {
            Log.i(TAG, "getMaxReportCountInOneDay getServerConfigCount:" + maxReportCount);
        }
        return maxReportCount;
    }

    private static int getReportCountInOneDay(Context context) {
        int currentCount = 0;
        currentCount = SPreferenceCommonHelper.get(context, CLOUDKIT_KEY_LOG_CHECK_REPORT_COUNT, 0);
        return currentCount;
    }

    /**
     * 上次上报时间距离当前大于DURATION_STATISTICS_TIME，
     * 内部日志的点刷时上报的
     *
     * @return true 需要配置上传
     */
    public static boolean isConfigCheckUpload(Context context) {
        // Example with a cap of 6: the last upload was at 08:00 today and the count is 2. At 11:00
        // the 3 h gap is under 4 h (14,400,000 ms), so the method returns false. At 12:30 it
        // stores count 3 and the time 12:30, then returns true. With no stored timestamp, the
        // default of 0 falls on another day, so the very first call takes the new-day branch.
        int maxReportCountInOneDay = getMaxReportCountInOneDay(context);
        long lastCheckReportTs = getLastCheckReportTs(context);
        long currentTs = System.currentTimeMillis();
        int currentDayReportCount = getReportCountInOneDay(context);

        Log.i(TAG, "isConfigCheckUpload maxReportCountInOneDay:" + maxReportCountInOneDay +
                ", lastCheckReportTs:" + lastCheckReportTs + ", currentTs:" + currentTs +
                ", currentDayReportCount:" + currentDayReportCount);

        if (isSameDay(currentTs, lastCheckReportTs)) {

            if (currentDayReportCount < maxReportCountInOneDay) {
                long timeInterval = System.currentTimeMillis() - lastCheckReportTs;

                if (timeInterval < DURATION_STATISTICS_TIME) {
                    Log.d(TAG, "isConfigCheckUpload same Day too frequently,currentTs:" + currentTs +
                            ", LastCheckReportTs:" + lastCheckReportTs + ",currentDayReportCount:" + currentDayReportCount);
                    return false;
                } else {
                    currentDayReportCount = currentDayReportCount + 1;
                    Log.d(TAG, "isConfigCheckUpload same Day setLastCheckReportTs:" + currentTs +
                            ", setReportCountInOneDay:" + currentDayReportCount);
                    setReportCountInOneDay(context,currentDayReportCount);
                    setLastCheckReportTs(context,currentTs);
                    return true;
                }
            }else {
                Log.w(TAG, "isConfigCheckUpload same Day report too frequently, maxReportCountInOneDay:"+maxReportCountInOneDay);
                return false;
            }
        } else { //当天第一次上报
            // The count restarts at 1 because this upload is the first of the new day.
            currentDayReportCount = 1;
            Log.i(TAG, "isConfigCheckUpload newDay setReportCountInOneDay " + currentDayReportCount + ", setLastCheckReportTs:" + currentTs);
            setReportCountInOneDay(context,currentDayReportCount);
            setLastCheckReportTs(context,currentTs);
            return true;
        }
    }

    /**
     * Compares the year, month and day of month of both instants in the device's default time
     * zone. Two times a minute apart on either side of local midnight count as different days.
     */
    private static boolean isSameDay(long currentDate, long lastCheckReportTs) {
        Date currentData = new Date(currentDate);
        Date lastData = new Date(lastCheckReportTs);

        if (currentData.getYear() == lastData.getYear()
                && currentData.getMonth() == lastData.getMonth()
                && currentData.getDate() == lastData.getDate()) {
            return true;
        }
        return false;
    }

    //=================== set ===============//
    /**
     * 服务器控制的最大上报count
     */
    public static void setMaxReportCountInOneDayFromServer(Context context,int maxReportCountInOneDay) {
        // A negative value stored here reads back as the default of 6. The new cap takes effect on
        // the next isConfigCheckUpload call.
        Log.i(TAG, "setMaxReportCountInOneDayFromServer maxReportCountInOneDay:" + maxReportCountInOneDay);
        SPreferenceCommonHelper.put(context, CLOUDKIT_KEY_LOG_MAX_CHECK_REPORT_COUNT, maxReportCountInOneDay);
    }

    private static void setReportCountInOneDay(Context context,int count) {
        SPreferenceCommonHelper.put(context,CLOUDKIT_KEY_LOG_CHECK_REPORT_COUNT, count);
    }

    private static void setLastCheckReportTs(Context context,long currentTs) {
        SPreferenceCommonHelper.put(context,CLOUDKIT_KEY_LAST_LOG_CHECK_REPORT_TS, currentTs);
    }



}
