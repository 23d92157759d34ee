/*
 * Records tracking events for one appId and keeps its stored realtime events in step with event
 * rules. track() builds a TrackBean on one of two single-thread executors, checks it against the
 * rule match and filter, and encrypts the JSON built from it. It then inserts the result into a
 * table picked by upload type and net type, and reports the outcome through the caller's callback
 * with one of the codes below. Saved events whose cache status is WAIT_FILTER_STATE, and which are
 * not TECH data, are also reported to the balance manager when balance is enabled. The two
 * updateCacheStatus methods page through stored realtime events after rules fail or load, update
 * or delete them, and then trigger an upload.
 */
package com.oplus.nearx.track.internal.record

import com.jalrovik.bitmap.BitMapCache
import com.jalrovik.config.TrackConfig
import com.jalrovik.dao.TrackEventDao
import com.jalrovik.entity.TrackEventEntity
import com.jalrovik.remoteconfig.RemoteConfigManager
import com.jalrovik.rule.FilterRules
import com.jalrovik.rule.RuleChecker
import com.jalrovik.upload.TrackUploadManager
import com.jalrovik.util.EncryptHelper
import com.jalrovik.util.JsonFormatter
import com.jalrovik.util.ThreadUtil
import com.jalrovik.util.getContext
import com.jalrovik.util.stringify
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

private const val TAG = "TrackRecord"
private const val TAG_EVENT = "TrackEvent"
/**
 * Codes passed as the last callback argument: the negative ones name the step where the event
 * stopped, and ERROR_EVENT_IGNORE is what a successful save reports.
 */
internal const val ERROR_EVENT_FILTER_BLACKLIST = -100
internal const val ERROR_EVENT_ENTITY_NULL = -101
internal const val ERROR_EVENT_INSERT_FAILED = -200
internal const val ERROR_EVENT_IGNORE = 200
/**
 * Cache status that saveEvent checks before reporting to balance, and that both rule-update
 * methods write onto stored realtime events.
 */
private const val WAIT_FILTER_STATE = 1
/**
 * Compared with FilterRules.checkRule results in updateCacheStatusOnRuleSuccess; events with any
 * other result are neither updated nor deleted.
 */
private const val RULE_ALLOW_CODE = 1
private const val RULE_REFUSE_CODE = -1

/**
 * One instance serves a single appId, and every DAO call, TrackApi lookup and log line is keyed by
 * that id.
 */
class TrackRecordManager(
    private val appId: Long,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: RemoteConfigManager
) {
    /**
     * Created lazily inside synchronized(this) the first time an event's bitmap config is enabled,
     * then shared by both executor threads.
     */
    private var dataCache: BitMapCache? = null
    /**
     * Each executor has one thread, so events in a lane are processed in submission order and
     * realtime events never wait behind queued timing events.
     */
    private val timingExecutor = Executors.newSingleThreadExecutor { Thread(it, "track_timing_task_${appId}") }
    private val realTimeExecutor = Executors.newSingleThreadExecutor { Thread(it, "track_realTime_task_${appId}") }

    /**
     * Returns at once; the runnable below does all the work, and callBack runs on the chosen
     * executor thread once on each path through handleTrackBean and saveEvent.
     */
    fun track(
        eventGroup: String,
        eventId: String,
        properties: JSONObject,
        callBack: (data: TrackBean, eventCount: Int, isRealtime: Boolean, success: Boolean, errorCode: Int) -> Unit
    ) {
        val runnable = Runnable {
            // Takes the first-request flag from the TrackApi instance when rules come from the
            // server, else from shared preferences, which default to true when the key is absent.
            val isFirstRequestEventRule: Boolean = if (TrackConfig.isRuleFromServer)
                TrackApi.getInstance(appId).firstRequestEventRule
            else
                SharePreferenceHelper.getSp(appId).getBoolean("is_first_request_event_rule", true)
            // When stringify throws, the error is logged and "{}" is stored instead, so the event
            // is still recorded without its properties.
            val propertiesStr: String = try {
                properties.stringify()
            } catch (e: Exception) {
                getContext().error("TrackExt", e.toString())
                "{}"
            }
            // These defaults reach the bean only if the requestTime callback has not assigned them
            // by the time the TrackBean is built.
            var time = 0L
            var timeType = 1
            NtpHelper.requestTime { localTime, localTimeType ->
                time = localTime
                timeType = localTimeType
            }
            val trackBean = TrackBean(
                event_group = eventGroup,
                event_id = eventId,
                event_time = time,
                properties = propertiesStr,
                event_time_type = timeType,
                is_first_request_event_rule = isFirstRequestEventRule
            )
            handleTrackBean(trackBean, callBack)
        }
        // The lane is chosen on the caller's thread, before the runnable runs.
        if (FilterRules.isRealTime(appId, eventGroup, eventId)) {
            realTimeExecutor.execute(runnable)
        } else {
            timingExecutor.execute(runnable)
        }
    }

    /**
     * The bean handed to the callback after filtering is the one filterBlacklist returned, not
     * necessarily the one passed in.
     */
    private fun handleTrackBean(
        trackBean: TrackBean,
        callBack: (data: TrackBean, eventCount: Int, isRealtime: Boolean, success: Boolean, errorCode: Int) -> Unit
    ) {
        getContext().info(
            TAG_EVENT,
            "appId=[$appId], data=[$trackBean]]"
        )
        // A null result means the event was dropped, so the callback gets a count of 0, isRealtime
        // false and the blacklist code, and nothing is saved.
        val filterBlacklist = filterBlacklist(trackBean) ?: run {
            callBack.invoke(trackBean, 0, false, false, ERROR_EVENT_FILTER_BLACKLIST)
            return
        }
        saveEvent(filterBlacklist) { eventCount, isRealtime, success, errorCode ->
            callBack.invoke(filterBlacklist, eventCount, isRealtime, success, errorCode)
        }

    }

    /**
     * A non-null RuleChecker.match lets the event through, and FilterRules.applyFilter's result is
     * returned unchanged; a null match is logged and returns null.
     */
    private fun filterBlacklist(trackBean: TrackBean): TrackBean? {
        if (RuleChecker.match(trackBean, appId) != null) {
            return FilterRules.applyFilter(trackBean, appId)
        }
        getContext().info(
            TAG,
            "appId=[$appId], result=[success:false, msg:\"event is filtered by the blacklist\"], data=[$trackBean]"
        )
        return null
    }

    private fun buildEventEntity(trackBean: TrackBean): TrackEventEntity? {
        // Compares by value(), so any net type other than all-net selects the wifi tables below.
        val isAllNetType = trackBean.event_net_type.value() == EventNetType.NET_TYPE_ALL_NET.value()
        val uploadType = trackBean.upload_type
        val eventCacheStatus = trackBean.event_cache_status
        val dataType = trackBean.data_type
        val jsonObject = TrackParseUtil.buildJson(trackBean, appId)

        val bitMapConfig =
            TrackApi.getInstance(appId).configs.getBitMapConfig(trackBean.event_group, trackBean.event_id)
        getContext().debug(
                TAG, "appId=[$appId]" + " event_group: " + trackBean.event_group + ", event_id: " + trackBean.event_id + " bitMapConfig= " + bitMapConfig
        )

        // Bitmap recording runs before encryption, on the unencrypted JSON, and only for event
        // group and id pairs whose config is enabled.
        if (bitMapConfig.enabled) {
            synchronized(this) {
                if (dataCache == null) {
                    dataCache = BitMapCache(TrackConfig.context)
                }
            }
            dataCache?.record(jsonObject, bitMapConfig.bitMap)
        }

        getContext().debug(
            TAG,
            "appId=[$appId]" + " uploadType[${uploadType}], track event unencrypted data=[${JsonFormatter.format(jsonObject)}]"
        )
        val jsonString = jsonObject.toString()
        val jsonObj = ContextManager.getInstance(appId).getEncryptKey()
        // The key comes from ContextManager for this appId; if encryption returns null the failure
        // is logged and null is returned, which saveEvent turns into ERROR_EVENT_ENTITY_NULL.
        val jsonBytes = EncryptHelper.encrypt(jsonString, jsonObj)
                ?: run {
                    getContext().info(
                            TAG,
                        "appId=[$appId]" + ", result=[success:false, msg:\"event encrypt failed\"], data=[$jsonObject.toString()]"
                    )
                    return null
                }
        // REALTIME uploads go to the realtime table whatever the net type. HASH splits into hash
        // all-net or hash wifi, and any other upload type into all-net or wifi; for example HASH
        // with a wifi net type gives TrackEventHashWifi. Every entity starts in WAIT_UPLOAD_STATE
        // with eventCount 1.
        val eventEntity = when {
            uploadType == UploadType.REALTIME.value() -> TrackEventRealTime(
                eventData = jsonBytes,
                eventTime = trackBean.event_time,
                eventStatus = TrackEventEntity.WAIT_UPLOAD_STATE,
                eventCount = 1,
                dataType = dataType,
                eventCacheStatus = eventCacheStatus
            )
            uploadType == UploadType.HASH.value() -> {
                if (isAllNetType) {
                    TrackEventHashAllNet(
                        eventData = jsonBytes,
                        eventTime = trackBean.event_time,
                        eventStatus = TrackEventEntity.WAIT_UPLOAD_STATE,
                        eventCount = 1,
                        dataType = dataType,
                        eventCacheStatus = eventCacheStatus
                    )
                } else {
                    TrackEventHashWifi(
                        eventData = jsonBytes,
                        eventTime = trackBean.event_time,
                        eventStatus = TrackEventEntity.WAIT_UPLOAD_STATE,
                        eventCount = 1,
                        dataType = dataType,
                        eventCacheStatus = eventCacheStatus
                    )
                }
            }
            else -> {
                if (isAllNetType) {
                    TrackEventAllNet(
                        eventData = jsonBytes,
                        eventTime = trackBean.event_time,
                        eventStatus = TrackEventEntity.WAIT_UPLOAD_STATE,
                        eventCount = 1,
                        dataType = dataType,
                        eventCacheStatus = eventCacheStatus
                    )
                } else {
                    TrackEventWifi(
                        eventData = jsonBytes,
                        eventTime = trackBean.event_time,
                        eventStatus = TrackEventEntity.WAIT_UPLOAD_STATE,
                        eventCount = 1,
                        dataType = dataType,
                        eventCacheStatus = eventCacheStatus
                    )
                }
            }
        }
        return eventEntity
    }

    /**
     * Builds the entity, inserts it, optionally reports balance and asks the counter for the new
     * count; each path ends in one callback.
     */
    private fun saveEvent(
        trackBean: TrackBean,
        callBack: (eventCount: Int, isRealtime: Boolean, success: Boolean, errorCode: Int) -> Unit
    ) {
        val isRealtime = trackBean.is_realtime
        val uploadType = trackBean.upload_type
        val dataType = trackBean.data_type
        // Reached when buildEventEntity returned null, which the code shown does only when
        // encryption fails.
        val trackEntity = buildEventEntity(trackBean) ?: run {
            callBack.invoke(0, isRealtime, false, ERROR_EVENT_ENTITY_NULL)
            return
        }
        // Inserts a one-element list; -1 means failure, and any other value is later passed to
        // eventCounter.getCount.
        val insert: Int = trackEventDao.insert(mutableListOf(trackEntity))
        val success = insert != -1
        if (!success) {
            getContext().info(
                TAG,
                "appId=[$appId], result=[success:false, msg:\"event save database failed\"], data=[$trackBean]"
            )
            // On failure the raw insert result, -1, is passed as the count.
            callBack.invoke(insert, isRealtime, success, ERROR_EVENT_INSERT_FAILED)
            return
        }
        val isTechType = dataType == DataType.TECH.value()
        // Only entities whose cache status equals WAIT_FILTER_STATE and whose data type is not
        // TECH feed balance reporting.
        if (success && trackEntity.eventCacheStatus == WAIT_FILTER_STATE && !isTechType) {
            reportBalanceEvent(mutableListOf(trackEntity), uploadType)
        }
        // The count returned to the caller comes from the shared event counter for this appId,
        // data type and upload type, not from the insert result alone.
        val eventCount =
            TrackApi.getInstance(appId).storage.eventCounter.getCount(appId, dataType, uploadType, insert)
        callBack.invoke(eventCount, isRealtime, success, ERROR_EVENT_IGNORE)
    }

    /**
     * Does nothing when balance is disabled; otherwise it reports one BalanceEvent with the upload
     * type and the entities' event times in list order.
     */
    private fun reportBalanceEvent(trackEntities: List<TrackEventEntity>, uploadType: Int) {
        if (remoteConfigManager.isBalanceEnabled()) {
            BalanceEvent.obtain().apply {
                this.uploadType = uploadType
                this.eventTimes = trackEntities.map { it.eventTime }
            }.also {
                TrackApi.getInstance(appId).balanceManager.report(it)
            }
        }
    }

    /**
     * Run when fetching event rules fails: each page of realtime events is set to
     * WAIT_FILTER_STATE without any rule check, reported to balance, and then one upload is
     * triggered.
     */
    fun updateCacheStatusOnRuleError() {
        // On the main thread it only logs and returns, so no rows are updated and no upload is
        // triggered.
        if (ThreadUtil.isMainThread()) {
            getContext().debug(
                TAG,
                "appId=${appId}, updateEventCacheStatusWhenEventRuleError should not run on main thread!"
            )
            return
        }
        val startTime = System.currentTimeMillis()
        // Id cursor for paging; the first query starts from id 0.
        var startId: Long = 0
        // Pages through the stored realtime events in batches of 100, ordered by id.
        while (true) {
            val queryEvents =
                trackEventDao.queryEvents(startId, 100, 0, TrackEventRealTime::class.java)
            if (queryEvents.isNullOrEmpty()) {
                getContext().debug(
                    TAG,
                    "appId=${appId}, updateEventCacheStatusWhenEventRuleError queryEvent return empty data"
                )
                break
            }
            // The balance report uses the upload type mapped from the realtime entity class, since
            // only that table is read here.
            val uploadType = JsonFormatter.getUploadType(TrackEventRealTime::class.java)
            val methodStart = System.currentTimeMillis()
            val ids = queryEvents.map { it._id }
            // The DAO's returned count is only logged, so rows that fail to update are not
            // retried.
            val updateSize = trackEventDao.updateEventCacheStatus(
                ids,
                WAIT_FILTER_STATE,
                DataType.BIZ.value(),
                TrackEventRealTime::class.java
            )
            getContext().debug(
                TAG,
                "appId=${appId}, trackEventDao updateEventCacheStatusWhenEventRuleError event size=[${queryEvents.size}], really updateSize=[$updateSize]"
            )
            reportBalanceEvent(queryEvents, uploadType)
            // The next page starts just after the last id seen: a page ending at id 100 makes the
            // next query start at 101.
            startId = queryEvents.last()._id + 1
            // A short page is the last one, so the loop stops without another query; an empty page
            // stops it at the check above.
            if (queryEvents == null || queryEvents.size < 100)
                break
        }
        val trackApi:TrackApi = TrackApi.getInstance(appId)
        val trackUploadManager: TrackUploadManager = trackApi.uploadManager as TrackUploadManager
        // Runs once after all pages are done, so updated events upload together.
        trackUploadManager.getUploadHandler().triggerUpload()
        getContext().debug(
            TAG,
            "appId=${appId}, updateEventCacheStatusWhenEventRuleError consume times=[${System.currentTimeMillis() - startTime}]"
        )
    }

    /**
     * Run when event rules load: each stored realtime event is parsed back into a bean and checked
     * with FilterRules.checkRule, then updated, deleted or left as it is.
     */
    fun updateCacheStatusOnRuleSuccess() {
        if (ThreadUtil.isMainThread()) {
            getContext().debug(
                TAG,
                "appId=$appId, updateEventCacheStatusWhenEventRuleSuccess should not run on main thread!"
            )
            return
        }
        val startTime = System.currentTimeMillis()
        var startId: Long = 0
        // Pages through the stored realtime events in batches of 100, ordered by id.
        while (true) {
            val queryEvents =
                trackEventDao.queryEvents(startId, 100, 0, TrackEventRealTime::class.java)
            if (queryEvents.isNullOrEmpty()) {
                getContext().debug(
                    TAG,
                    "appId=$appId, updateEventCacheStatusWhenEventRuleSuccess queryEvent return empty data"
                )
                break
            }
            val uploadType = JsonFormatter.getUploadType(TrackEventRealTime::class.java)
            val methodStart = System.currentTimeMillis()
            // Allowed events are marked for upload, refused ones are deleted.
            queryEvents.groupBy { event ->
                FilterRules.checkRule(appId, TrackParseUtil.parseEvent(appId, event))
            }.forEach {
                // Allowed events get WAIT_FILTER_STATE and a balance report, matching what
                // saveEvent does for newly saved events.
                if (it.key == RULE_ALLOW_CODE) {
                    val ids = it.value.map { it._id }
                    val updateSize = trackEventDao.updateEventCacheStatus(
                        ids,
                        WAIT_FILTER_STATE,
                        DataType.BIZ.value(),
                        TrackEventRealTime::class.java
                    )
                    getContext().debug(
                        TAG,
                        "appId=$appId, trackEventDao updateEventCacheStatusWhenEventRuleSuccess event size=[${it.value.size}], really updateSize=[$updateSize]"
                    )
                    reportBalanceEvent(it.value, uploadType)
                } else if (it.key == RULE_REFUSE_CODE) {
                    // Refused events are removed for good, so they are never uploaded.
                    val removeSize =
                        trackEventDao.deleteEvents(it.value)
                    getContext().debug(
                        TAG,
                        "appId=$appId, trackEventDao removeEvent event size=[${it.value.size}], really removeSize=[$removeSize]"
                    )
                }
            }
            getContext().debug(
                TAG,
                "updateEventCacheStatusWhenEventRuleSuccess consume times=[${System.currentTimeMillis() - methodStart}]"
            )
            // The cursor comes from the page as it was queried, so rows deleted above do not shift
            // it: a page whose last id is 250 makes the next query start at 251.
            startId = queryEvents.last()._id + 1
            if (queryEvents.size < 100) {
                break
            }
        }

        val uploadManager = TrackApi.getInstance(appId).uploadManager as TrackUploadManager
        // The upload is triggered once, after the loop, even if no page returned rows.
        uploadManager.getUploadHandler().triggerUpload()
        getContext().debug(
            TAG,
            "appId=$appId, updateEventCacheStatus consume times=[${System.currentTimeMillis() - startTime}]"
        )
    }

}
