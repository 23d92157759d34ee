/*
 * Answers requests for one app's event store and uploader through call, which is the only override
 * here that does any work. Each request Bundle carries an appId, which picks the TrackApi from
 * ContextManager, and the method name picks one private handler. Handlers read their inputs from
 * the Bundle through AcUserInfoSync and then act on that TrackApi's upload manager or its track
 * data DAO. Data handlers reply with a Bundle holding a count or a list of JSON strings, and flush
 * handlers reply null.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.jalrovik.a.AcUserInfoSync
import com.jalrovik.event.TrackEvent
import com.jalrovik.tracklog.TrackLoggerHolder as Logger2
import com.jalrovik.trackutils.TrackEventUtils
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import org.json.JSONObject

class TrackEventProvider : BaseStorageProvider() {

    /**
     * Flushes every queue of the app, but only when the TrackApi is initialized and the remote app
     * config's enableFlush switch is on. An uninitialized TrackApi is skipped with no log at all.
     */
    private fun triggerFlush(appId: Long) {
        val trackApi = ContextManager.getTrackApi(appId)
        if (trackApi.isInitialized) {
            val remoteConfigManager = trackApi.remoteConfig
            Logger2.logger.d(
                "RemoteConfigManager",
                "appId=[${remoteConfigManager.appId}] getEnableFlush: ${remoteConfigManager.configHolder.appConfig.enableFlush}"
            )
            val enableFlush = remoteConfigManager.configHolder.appConfig.enableFlush
            val accountAppId = trackApi.appId
            if (enableFlush) {
                Logger2.logger.d("Track.TrackApi", "appId=[$accountAppId] 主动调用flush api 触发上报")
                trackApi.uploadManager.flushAll()
            } else {
                Logger2.logger.d("Track.TrackApi", "appId=[$accountAppId] flush switch is off")
            }
        }
    }

    /**
     * Forwards num, uploadType and dataType to flushChecked. These reads pass 0, UploadType.TIMING
     * and DataType.BIZ as their second argument, where the other handlers pass 0 for the type
     * fields.
     */
    private fun flushCheck(call: Bundle, appId: Long) {
        val num = AcUserInfoSync.getIntValue(call, 0, "num")
        val uploadType = AcUserInfoSync.getIntValue(call, UploadType.TIMING.value(), "uploadType")
        val dataType = AcUserInfoSync.getIntValue(call, DataType.BIZ.value(), "dataType")
        ContextManager.getTrackApi(appId)
            .uploadManager.flushChecked(num, uploadType, dataType)
    }

    /**
     * Rebuilds a TrackBean from the JSON string under trackBean and hands it to
     * flushWithTrackBean. A missing string does nothing. A parse failure is caught by runCatching,
     * so no flush happens and the caller is not told.
     */
    private fun flushWithTrackBean(call: Bundle, appId: Long) {
        AcUserInfoSync.getStringValue(call, "trackBean")?.apply {
            runCatching {
                // head_switch, track_type, upload_type and data_type are read without the prefix,
                // and the opt getters give an empty string or 0 for absent keys instead of
                // failing.
                val jsonObject = JSONObject(this)
                // the bean's own fields are stored under "$"-prefixed keys
                TrackBean(
                    jsonObject.optString("\$event_group"),
                    jsonObject.optString("\$event_id"),
                    jsonObject.optLong("\$event_time"),
                    jsonObject.optJSONObject("\$event_info").toString(),
                    jsonObject.optInt("\$event_time_type"),
                    session_id = jsonObject.optString("\$session_id"),
                    sequence_id = jsonObject.optString("\$sequence_id"),
                    head_switch = jsonObject.optLong("head_switch"),
                    track_type = jsonObject.optInt("track_type"),
                    upload_type = jsonObject.optInt("upload_type"),
                    data_type = jsonObject.optInt("data_type")
                )
            }.getOrNull()?.run {
                ContextManager.getTrackApi(appId)
                    .uploadManager.flushWithTrackBean(this)
            }
        }
    }

    /**
     * Parses each eventList entry with parseTrackEvent and drops the ones that fail, so three
     * entries with one bad one give insertEvents a list of two. A missing eventList yields a null
     * reply, not a count of 0.
     */
    private fun insertEvent(call: Bundle, appId: Long): Bundle? {
        return AcUserInfoSync.getListValue(call, "eventList")
            ?.mapNotNull {
                TrackEventUtils.parseTrackEvent(it)
            }?.let {
                val result = Bundle()
                val count = ContextManager.getTrackApi(appId)
                    .getStorage().getTrackDataDao().insertEvents(it)
                result.putInt("count", count)
                result
            }
    }

    private fun queryEvent(call: Bundle, appId: Long): Bundle? {
        val dao = ContextManager.getTrackApi(appId)
            .getStorage().getTrackDataDao()
        var queryResult: List<TrackEvent>? = null
        val startIndex = AcUserInfoSync.getLongValue(call, "startIndex")
        val limit = AcUserInfoSync.getIntValue(call, 0, "limit")
        val eventNetType = AcUserInfoSync.getIntValue(call, 0, "eventNetType")
        val uploadType = AcUserInfoSync.getIntValue(call, 0, "uploadType")
        val dataType = AcUserInfoSync.getIntValue(call, 0, "dataType")
        val eventCacheStatus = AcUserInfoSync.getIntValue(call, 0, "eventCacheStatus")
        // A dataType of -1 queries every data type through queryEventsAllTypes, and any other
        // value filters by it. In both cases getEntityClass picks the table class from
        // eventNetType and uploadType.
        if (dataType == -1) {
            queryResult = dao.queryEventsAllTypes(
                startIndex,
                limit,
                eventCacheStatus,
                TrackEventUtils.getEntityClass(eventNetType, uploadType)
            )
        } else {
            queryResult = dao.queryEvents(
                startIndex,
                limit,
                dataType,
                eventCacheStatus,
                TrackEventUtils.getEntityClass(eventNetType, uploadType)
            )
        }
        // Each event becomes one JSON string under queryData. A null DAO result gives a null
        // reply, while an empty list gives an empty one.
        queryResult?.let {
            return Bundle().apply {
                putStringArrayList(
                    "queryData",
                    it.map { event -> TrackEventUtils.trackEventToJson(event).toString() }.toMutableList() as ArrayList<String>
                )
            }
        }
        return null
    }

    /**
     * Counts rows of the table chosen from eventNetType and uploadType. Unlike queryEvent, a
     * dataType of -1 gets no special case and goes to countEvents as is. The reply always holds
     * count.
     */
    private fun queryEventCount(call: Bundle, appId: Long): Bundle? {
        val eventNetType = AcUserInfoSync.getIntValue(call, 0, "eventNetType")
        val uploadType = AcUserInfoSync.getIntValue(call, 0, "uploadType")
        val dataType = AcUserInfoSync.getIntValue(call, 0, "dataType")
        val count = ContextManager.getTrackApi(appId)
            .getStorage().getTrackDataDao()
            .countEvents(dataType, TrackEventUtils.getEntityClass(eventNetType, uploadType))
        val result = Bundle()
        result.putInt("count", count)
        return result
    }

    /**
     * Follows the same path as insertEvent, but the parsed events go to removeEvents. A missing
     * eventList gives a null reply.
     */
    private fun removeEvent(call: Bundle, appId: Long): Bundle? {
        return AcUserInfoSync.getListValue(call, "eventList")?.mapNotNull {
            TrackEventUtils.parseTrackEvent(it)
        }?.let {
            val result = Bundle()
            val count = ContextManager.getTrackApi(appId)
                .getStorage().getTrackDataDao().removeEvents(it)
            result.putInt("count", count)
            result
        }
    }

    /**
     * Passes the ids in idList, the new eventCacheStatus and dataType to updateCacheStatus for the
     * table picked by eventNetType and uploadType. Unlike insert and remove, a missing idList
     * still gets a reply, with count left at 0.
     */
    private fun updateEventCacheStatus(call: Bundle, appId: Long): Bundle? {
        var count = 0
        val dataType = AcUserInfoSync.getIntValue(call, 0, "dataType")
        val dao = ContextManager.getTrackApi(appId)
            .getStorage().getTrackDataDao()
        val eventCacheStatus = AcUserInfoSync.getIntValue(call, 0, "eventCacheStatus")
        val uploadType = AcUserInfoSync.getIntValue(call, 0, "uploadType")
        val eventNetType = AcUserInfoSync.getIntValue(call, 0, "eventNetType")
        AcUserInfoSync.getLongArrayValue(call, "idList")?.let {
            val list = it.toList()
            count = dao.updateCacheStatus(
                list, eventCacheStatus, dataType, TrackEventUtils.getEntityClass(
                    eventNetType, uploadType
                )
            )
        }
        val result = Bundle()
        result.putInt("count", count)
        return result
    }

    /**
     * Dispatches by method name. A null Bundle or an appId of 0 returns null before any TrackApi
     * lookup. Any exception from a handler is caught by runCatching and turned into null, so to
     * the caller a failure looks the same as an unknown method or a flush.
     */
    override fun call(method: String, arg: String?, call: Bundle?): Bundle? {
        call ?: return null
        val appId = AcUserInfoSync.getLongValue(call, "appId")
        if (appId == 0L) {
            return null
        }
        return runCatching {
            when (method) {
                "flushCheck" -> {
                    flushCheck(call, appId)
                    null
                }
                "flush" -> {
                    triggerFlush(appId)
                    null
                }
                "flushWithTrackBean" -> {
                    flushWithTrackBean(call, appId)
                    null
                }
                "insertEvent" -> {
                    insertEvent(call, appId)
                }
                "updateEventCacheStatus" -> {
                    updateEventCacheStatus(call, appId)
                }
                "queryEventCount" -> {
                    queryEventCount(call, appId)
                }
                "queryEvent" -> {
                    queryEvent(call, appId)
                }
                "removeEvent" -> {
                    removeEvent(call, appId)
                }
                else -> null
            }
        }.getOrNull()
    }

    /**
     * No MIME type is reported, and the URI-based operations below do nothing either, which leaves
     * call as the sole working entry point.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

}
