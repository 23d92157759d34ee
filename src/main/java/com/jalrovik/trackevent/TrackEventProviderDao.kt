/*
 * Forwards each event-store operation of one app id to a content provider through
 * ContentResolver.call, so the database work happens in the provider's process. Every operation
 * builds a Bundle of arguments and hands it to call. That method adds the appId and turns any
 * thrown exception into a logged null. The operation then reads a count or a list from the reply.
 * Events travel as JSON strings made by TrackEventUtils, and the net and upload types come from
 * the class passed in.
 */
package com.jalrovik.trackevent

import android.content.Context
import android.os.Bundle
import com.jalrovik.dao.TrackEventDao
import com.jalrovik.event.TrackEvent
import com.jalrovik.provider.TrackProviderUris
import com.jalrovik.tracklog.logger
import com.jalrovik.trackutils.TrackEventUtils

/**
 * The events of one app id through TrackEventProvider, so that one process owns the database.
 * A failed call counts as nothing done.
 */
class TrackEventProviderDao(val appId: Long, val context: Context) : TrackEventDao {

    private fun call(method: String, extras: Bundle): Bundle? = runCatching {
        // appId is written into the caller's bundle here, so no operation has to add it itself.
        extras.putLong("appId", appId)
        context.contentResolver.call(TrackProviderUris.uri, method, null, extras)
    }.onFailure {
        // The failure is logged and swallowed, and getOrNull then yields null, which each caller
        // maps to its own default.
        logger.error(TAG, "appId=[$appId] $method exception:$it")
    }.getOrNull()

    private fun toJsonList(events: List<TrackEvent>) =
        ArrayList(events.map { TrackEventUtils.trackEventToJson(it).toString() })

    /**
     * A null reply or a missing count gives -1 here, while countEvents, removeEvents and
     * updateCacheStatus fall back to 0.
     */
    override fun insertEvents(events: List<TrackEvent>): Int =
        call("insertEvent", Bundle().apply { putStringArrayList("eventList", toJsonList(events)) })?.getInt("count", -1) ?: -1

    /**
     * Returns null when the call fails or the reply has no queryData; strings that parseTrackEvent
     * turns into null are dropped by mapNotNull.
     */
    override fun queryEvents(startIndex: Long, limit: Int, dataType: Int, eventCacheStatus: Int, clazz: Class<*>): List<TrackEvent>? =
        call("queryEvent", Bundle().apply {
            putLong("startIndex", startIndex)
            putInt("limit", limit)
            putInt("eventNetType", TrackEventUtils.getNetType(clazz))
            putInt("uploadType", TrackEventUtils.getUploadType(clazz))
            putInt("dataType", dataType)
            putInt("eventCacheStatus", eventCacheStatus)
        })?.getStringArrayList("queryData")?.mapNotNull { TrackEventUtils.parseTrackEvent(it) }

    /** dataType -1 asks the provider for every data type. */
    override fun queryEventsAllTypes(startIndex: Long, limit: Int, eventCacheStatus: Int, clazz: Class<*>): List<TrackEvent>? =
        queryEvents(startIndex, limit, -1, eventCacheStatus, clazz)

    override fun countEvents(dataType: Int, clazz: Class<*>): Int =
        call("queryEventCount", Bundle().apply {
            putInt("eventNetType", TrackEventUtils.getNetType(clazz))
            putInt("uploadType", TrackEventUtils.getUploadType(clazz))
            putInt("dataType", dataType)
        })?.getInt("count") ?: 0

    override fun removeEvents(events: List<TrackEvent>): Int =
        call("removeEvent", Bundle().apply { putStringArrayList("eventList", toJsonList(events)) })?.getInt("count") ?: 0

    override fun updateCacheStatus(ids: List<Long>, eventCacheStatus: Int, dataType: Int, clazz: Class<*>): Int =
        call("updateEventCacheStatus", Bundle().apply {
            putLongArray("idList", ids.toLongArray())
            putInt("eventCacheStatus", eventCacheStatus)
            putInt("dataType", dataType)
            putInt("eventNetType", TrackEventUtils.getNetType(clazz))
            putInt("uploadType", TrackEventUtils.getUploadType(clazz))
        })?.getInt("count") ?: 0

    companion object {
        private const val TAG = "TrackEventProviderDao"
    }
}
