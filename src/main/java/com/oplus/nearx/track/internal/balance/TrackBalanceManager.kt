/*
 * Counts balance events per minute and sends the stored counts for upload once a remotely
 * configured interval has passed. submitEvent queues its work on a single-thread executor for each
 * appId, so DAO writes and upload checks run in the order they were submitted. Grouped timestamps
 * are bucketed by minute after dropping entries a week old or older, written through the DAO, and
 * then an upload check runs. Single timestamps are written per minute with no age filter. The last
 * upload time is cached in a field and saved in shared preferences for the appId.
 */
package com.oplus.nearx.track.internal.balance

import com.jalrovik.context.ContextHolder
import com.jalrovik.config.RemoteConfigManager
import com.jalrovik.dao.BalanceEventDao
import com.jalrovik.upload.BalanceUploadStateStore
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.math.abs

class TrackBalanceManager(
    val appId: Long,
    private val balanceEventDao: BalanceEventDao,
    private val remoteConfigManager: RemoteConfigManager
) {
    companion object {
        /**
         * Seven days in milliseconds; grouped timestamps at least this far behind NTP time are
         * skipped.
         */
        private const val THRESHOLD_OF_CATCH_TIME = 604800000L
        private const val MILLIS_OF_MINUTE = 60000L
        private const val BALANCE_LAST_UPLOAD_TIME = "balance_last_upload_time"
    }

    /**
     * A single named thread runs all submitted work one task at a time, so lastUploadTime is only
     * touched from it.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor { r -> Thread(r, "track_balance_task_$appId") }
    private var lastUploadTime: Long = 0L

    fun submitEvent(event: BalanceEvent) {
        executor.execute {
            // Only events with grouped times cause an upload check; events with only single times
            // never start one.
            if (!event.groupedTimes().isNullOrEmpty()) {
                val startTimeMillisAtMinute = classifyMinute(event.groupedTimes())
                for (next in startTimeMillisAtMinute.entries) {
                    balanceEventDao.addGroupedCount(next.key, next.value, event.eventType())
                }
                checkBalanceUpload()
            }

            event.singleTimes()?.forEach { longValue ->
                val min = floorToMinute(longValue)
                balanceEventDao.addSingleCount(min, 1L, event.eventType())
            }
            event.finish()
        }
    }

    /**
     * Fills the map inside the NtpHelper callback; e.g. times 120000, 150000 and 185000 give
     * {120000→2, 180000→1}.
     */
    private fun classifyMinute(list: List<Long>?): ConcurrentHashMap<Long, Long> {
        val catchTimeMap = ConcurrentHashMap<Long, Long>()

        NtpHelper.Companion.getTime { now, _ ->
            if (list != null) {
                for (aLong in list) {
                    // 剔除一周之前的数据
                    if (now - aLong >= THRESHOLD_OF_CATCH_TIME) {
                        continue
                    }
                    val min = floorToMinute(aLong)
                    if (catchTimeMap.containsKey(min)) {
                        catchTimeMap[min]?.let {
                            catchTimeMap.replace(min, it + 1L)
                        }
                    } else {
                        catchTimeMap.putIfAbsent(min, 1L)
                    }
                }
            }
        }

        return catchTimeMap
    }

    private fun loadLastUploadTime(): Long {
        // A value of zero or less means not loaded yet, so the saved value is read, with 0 when
        // none is stored.
        if (lastUploadTime <= 0) {
            lastUploadTime =
                SharePreferenceHelper.getSp(appId).getLong(BALANCE_LAST_UPLOAD_TIME, 0L)
        }
        return lastUploadTime
    }

    private fun checkBalanceUpload() {
        NtpHelper.Companion.getTime { now, _ ->

            val interval = abs(now - loadLastUploadTime())
            val isTimeToUpload = interval > remoteConfigManager.balanceUploadInterval()

            Logger.debug(
                ContextHolder.get(),
                "TrackBalanceContext",
                "appId=[$appId] checkBalanceUpload lastUploadTime=${loadLastUploadTime()}, interval =$interval, isTimeToUpload=$isTimeToUpload"
            )

            if (isTimeToUpload) {
                // The time is saved before the task runs, so the next interval counts from this
                // attempt.
                setLastUploadTime(now)
                BalanceUploadTask(
                    appId,
                    balanceEventDao,
                    remoteConfigManager,
                    BalanceUploadStateStore(appId)
                ).run()
            }
        }
    }

    fun setLastUploadTime(time: Long) {
        lastUploadTime = time
        SharePreferenceHelper.getSp(appId).putLong(BALANCE_LAST_UPLOAD_TIME, lastUploadTime)
    }

    private fun floorToMinute(l: Long): Long {
        // Integer division drops the seconds part, e.g. 185000 becomes 180000.
        return l / MILLIS_OF_MINUTE * MILLIS_OF_MINUTE
    }

}
