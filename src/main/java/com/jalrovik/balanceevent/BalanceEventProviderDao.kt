/*
 * Reads and writes one app's completeness balance records by calling methods of the content
 * provider at TrackProviderUris.balanceUri, with the app id in each call's extras. The queries
 * turn the returned string lists into entity objects through TrackEventUtils. Removals and inserts
 * send their data as bundle extras. Every provider call goes through call, so a failing provider
 * is logged and treated as giving no answer.
 */
package com.jalrovik.balanceevent

import android.content.Context
import android.os.Bundle
import com.jalrovik.completeness.CompletenessRecord
import com.jalrovik.dao.BalanceEventDao
import com.jalrovik.provider.TrackProviderUris
import com.jalrovik.tracklog.logger
import com.jalrovik.trackutils.TrackEventUtils
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import org.json.JSONObject

/** One app id's completeness balance through BalanceEventProvider. */
class BalanceEventProviderDao(val appId: Long, val context: Context) : BalanceEventDao {

    /**
     * Adds appId to the bundle it is given. Any exception, from the resolver or from the provider,
     * is logged with the method name and turns into null.
     */
    private fun call(method: String, extras: Bundle = Bundle()): Bundle? = runCatching {
        extras.putLong("appId", appId)
        context.contentResolver.call(TrackProviderUris.balanceUri, method, null, extras)
    }.onFailure {
        logger.error(TAG, "appId=[$appId] $method exception:$it")
    }.getOrNull()

    /**
     * A null bundle or a missing list gives null, and strings that parse to null are left out.
     */
    override fun queryCompleteness(): List<BalanceCompleteness>? =
        call("queryBalanceCompleteness")?.getStringArrayList("queryBalanceCompletenessData")
            ?.mapNotNull { TrackEventUtils.parseBalanceCompleteness(it) }

    override fun queryHashCompleteness(): List<BalanceHashCompleteness>? =
        call("queryBalanceHashCompleteness")?.getStringArrayList("queryBalanceHashCompletenessData")
            ?.mapNotNull { TrackEventUtils.parseBalanceHashCompleteness(it) }

    override fun queryRealtimeCompleteness(): List<BalanceRealtimeCompleteness>? =
        call("queryBalanceRCompleteness")?.getStringArrayList("queryBalanceRCompletenessData")
            ?.mapNotNull { TrackEventUtils.parseBalanceRealtimeCompleteness(it) }

    override fun removeCompleteness(list: List<CompletenessRecord>?) {
        // A null list sends nothing. An empty list still calls the provider, with an empty list.
        list ?: return
        call("removeBalance", Bundle().apply {
            // Each record is sent as one JSON object string holding its id, event time, both
            // counts and sequence id.
            putStringArrayList("balanceList", ArrayList(list.map {
                JSONObject().apply {
                    put("_id", it._id)
                    put("eventTime", it.eventTime)
                    put("createNum", it.createNum)
                    put("uploadNum", it.uploadNum)
                    put("sequenceId", it.sequenceId)
                }.toString()
            }))
        })
    }

    override fun insertCreateCompleteness(eventTime: Long, createCount: Long, uploadType: Int) {
        call("insertBalanceCreateCount", Bundle().apply {
            putLong("eventTime", eventTime)
            // The count goes under "num" for both create and upload inserts; only the method name
            // tells them apart.
            putLong("num", createCount)
            putInt("uploadType", uploadType)
        })
    }

    override fun insertUploadCompleteness(eventTime: Long, uploadCount: Long, uploadType: Int) {
        call("insertBalanceUploadCount", Bundle().apply {
            putLong("eventTime", eventTime)
            putLong("num", uploadCount)
            putInt("uploadType", uploadType)
        })
    }

    override fun cleanOverdueBalance() {
        call("cleanOverdueBalance")
    }

    companion object {
        private const val TAG = "BalanceEventProviderDao"
    }
}
