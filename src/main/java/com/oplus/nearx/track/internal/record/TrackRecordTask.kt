/*
 * Records one tracking event on a worker thread. It stamps the event with network time, falling
 * back to the device clock, and applies the remote blacklist and the app filter. It then encrypts
 * the built JSON, stores it in a table chosen by upload type and network type, and reports the
 * outcome through the five-argument callback. run drives the sequence, filterBlackList gates the
 * event, and insertTrackEvent stores it before handing the unencrypted JSON to toDCC. toDCC
 * forwards head and body to the shared TrackToDccHelper when the event's bit flags allow it,
 * limited per event by a sliding window kept in the helper's firewall map, which every task
 * shares.
 */
package com.oplus.nearx.track.internal.record

import android.content.ContentValues
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import com.jalrovik.blacklist.removeEventByBlackList
import com.jalrovik.config.BitMapConfig
import com.jalrovik.dcc.TrackToDccHelper
import com.jalrovik.dcctask.SendToDccTask
import com.jalrovik.event.TrackEvent
import com.jalrovik.recorder.RecordManager
import com.jalrovik.result.Empty
import com.jalrovik.misc.AppHelper
import com.jalrovik.utils.AESUtils
import com.jalrovik.tracklog.logger
import com.jalrovik.utils.throwableToString
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.common.ntp.NtpTimeCallback
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONException
import org.json.JSONObject

/**
 * Built for one event and run once; callBack receives the bean, a result code, two flags and an
 * error code, and is also reached through TrackRecordCallback from insertTrackEvent.
 */
class TrackRecordTask(
    private val recordManager: RecordManager,
    private val properties: JSONObject,
    private val eventGroup: String,
    private val eventId: String,
    private val callBack: Function5<TrackBean?, Int?, Boolean, Boolean, Int?, Empty>
) : Runnable {

    override fun run() {
        // Both are written inside the NTP callback and read only after the latch releases;
        // sequence 1 marks network time, 0 marks the local clock.
        var eventTime = 0L
        var eventSequence = 1
        var isFirstRequestEventRule: Boolean
        // The first-request flag comes from the cached context when caching is on, otherwise from
        // the app's SharedPreferences with a default of true.
        if (GlobalConfigHelper.useContextCache) {
            isFirstRequestEventRule =
                ContextManager.getTrackContext(recordManager.appId).firstRequest
        } else {
            isFirstRequestEventRule = SharePreferenceHelper.getSp(recordManager.appId)
                .getBoolean("is_first_request_event_rule", true)
        }

        // An empty properties object becomes an empty string rather than "{}"; if serialising
        // throws, "{}" is used instead.
        val properties: String = try {
            if (this.properties.length() == 0) "" else this.properties.toString()
        } catch (throwable: Exception) {
            logger.d("TrackExt", throwable.toString())
            "{}"
        }
        val ntpLatch = CountDownLatch(1)
        // The callback may run on another thread, which is why the result is handed back through a
        // latch.
        NtpHelper.getTimeAsync(object : NtpTimeCallback {
            override fun onResult(ntpResult: Long?) {
                // A null, zero or negative result falls back to the device clock and resets the
                // sequence to 0.
                if (ntpResult != null && ntpResult > 0) {
                    eventTime = ntpResult
                } else {
                    eventTime = System.currentTimeMillis()
                    eventSequence = 0
                }
                ntpLatch.countDown()
            }
        })
        // Blocks this task's thread until onResult has counted down, so the bean is built with the
        // final time and sequence.
        ntpLatch.await()
        val trackBean = TrackBean(
            event_group = eventGroup,
            event_id = eventId,
            event_time = eventTime,
            properties = properties,
            event_sequence_id = eventSequence,
            is_first_request_event_rule = isFirstRequestEventRule
        )
        logger.i("TrackEvent", "appId=[${recordManager.appId}], data=[${trackBean}]]")
        // A null result means the blacklist dropped the event; only events that survive go through
        // the app filter, and a null from either step ends the task with code 0 and both flags
        // false.
        val filteredTrackBean: TrackBean? = filterBlackList(recordManager.appId, trackBean)
        val responseData: TrackBean? = if (filteredTrackBean == null) {
            logger.i(
                "TrackRecord",
                "appId=[${recordManager.appId}], result=[success:false, msg:\"event is filtered by the blacklist\"], data=[$trackBean]"
            )
            null
        } else {
            AppHelper.filterTrackEvent(trackBean, recordManager.appId)
        }
        if (responseData == null) {
            callBack.invoke(trackBean, 0, false, false, ERROR_EVENT_FILTER_BLACKLIST)
            return
        }
        // Binds the bean to the five-argument callback, so insertTrackEvent can report with four
        // arguments.
        val realtimeCallback = TrackRecordCallback(callBack, responseData)
        insertTrackEvent(realtimeCallback, responseData)
    }

    /**
     * Returns null to drop the event, or the same bean, possibly trimmed in place by
     * removeEventByBlackList. Events with no rule under "<group>_<id>" pass unchanged. With a
     * rule, the event is dropped only when there is no usable blackKey and, if an operator list is
     * set, the current operator appears in it.
     */
    private fun filterBlackList(appId: Long, trackBean: TrackBean): TrackBean? {
        var calFilterBlackList: TrackBean?
        val eventsHitRule: EventBlackEntity? =
            ContextManager.getTrackContext(appId).remoteConfig.configHolder.filterMap[StringBuilder().apply {
                append(trackBean.event_group)
                append("_")
                append(trackBean.event_id)
            }.toString()]

        if (eventsHitRule != null) {
            // Phone info is loaded lazily the first time an operator name is needed; a still-null
            // name is treated as empty.
            if (PhoneMsgUtil.operatorName == null) {
                PhoneMsgUtil.loadPhoneMsg()
            }
            val operation = PhoneMsgUtil.operatorName ?: ""
            try {
                val blackKey = eventsHitRule.blackKey.trim()
                // A blackKey counts only when it is non-blank and not the literal "[]".
                val isContainsBlackKey = blackKey.isNotEmpty() && !TextUtils.equals(
                    blackKey,
                    "[]"
                )

                if (!eventsHitRule.operationBlackList.isNullOrEmpty() && !TextUtils.equals(
                        eventsHitRule.operationBlackList.trim(),
                        "[]"
                    )
                ) {
                    logger.debug(
                        "DataFilterBlackList",
                        "appId=[$appId] EventFilter: is contains operation = [${
                            eventsHitRule.operationBlackList.contains(operation)
                        }]"
                    )
                    // An unknown operator, or one not found in the list, keeps the whole event.
                    // contains is a substring test on the raw list string, so a list
                    // "[\"OP1\",\"OP2\"]" matches operator "OP1".
                    if (operation.isEmpty() || !eventsHitRule.operationBlackList.contains(operation)) {
                        return trackBean
                    }
                    if (isContainsBlackKey) {
                        // The bean is returned after removeEventByBlackList runs; any change to
                        // the event is made on that same object.
                        removeEventByBlackList(blackKey, trackBean)
                        return trackBean
                    }
                } else if (isContainsBlackKey) {
                    removeEventByBlackList(blackKey, trackBean)
                    return trackBean
                }
            } catch (errorException: JSONException) {
                logger.d(
                    "DataFilterBlackList", StringBuilder().apply {
                        append("appId=[")
                        append(appId)
                        append("] EventFilter: generate cacheEventRuleMap error=[")
                        append(throwableToString(errorException))
                        append("]")
                    }.toString()
                )
                return trackBean
            }

            logger.debug(
                "DataFilterBlackList",
                StringBuilder().apply {
                    append("appId=[")
                    append(appId)
                    append("] EventFilter: blackList is open , [eventType=")
                    append(trackBean.event_group)
                    append("]_[eventId=")
                    append(trackBean.event_id)
                    append("] is in the whiteList range,can't upload")
                }.toString()
            )
            // Reached when a rule hit left no usable blackKey, so the whole event is dropped.
            calFilterBlackList = null
        } else {
            calFilterBlackList = trackBean
        }
        return calFilterBlackList
    }

    /**
     * Builds the event JSON, encrypts it, and inserts one row. It reports through realtimeCallback
     * exactly once and then, unless the insert failed, runs the DCC step. The JSON passed to toDCC
     * is the unencrypted original, not the trimmed log copy.
     */
    private fun insertTrackEvent(
        realtimeCallback: Function4<Int, Boolean, Boolean, Int, Empty>,
        responseData: TrackBean
    ) {
        val isRealtime: Boolean = responseData.is_realtime
        val isSended = isRealtime
        val uploadType: Int = responseData.upload_type
        val dataType: Int = responseData.data_type

        val json: JSONObject = TrackParseUtil.buildTrackEventJson(responseData, recordManager.appId)
        // Only the all-net type selects the all-net tables; every other net type goes to the Wi-Fi
        // tables.
        val isAllnet: Boolean =
            responseData.event_net_type.value() == EventNetType.NET_TYPE_ALL_NET.value()

        logger.debug(
            "TrackRecord",
            StringBuilder().apply {
                append("appId=[")
                append(recordManager.appId)
                append("] event_group: ")
                append(responseData.event_group)
                append(", event_id: ")
                append(responseData.event_id)
            }.toString()
        )

        // 日志输出用的副本，去掉设备相关的头部字段
        val unEncryptedJsonStr = JSONObject(json.toString())
        // The string round-trip gives an independent copy, so removing these head fields affects
        // only the log line, not the JSON that is encrypted and passed to toDCC.
        unEncryptedJsonStr.optJSONObject("head")?.apply {
            remove("\$client_id")
            remove("\$app_uuid")
            remove("\$carrier")
            remove("\$rom_version")
        }

        logger.debug(
            "TrackRecord",
            StringBuilder().apply {
                append("appId=[")
                append(recordManager.appId)
                append("] uploadType[")
                append(uploadType)
                append("], track event unencrypted data=[")
                append(unEncryptedJsonStr)
                append("]")
            }.toString()
        )

        var responseEncryptedStr: String?

        val secretKey =
            ContextManager.getTrackContext(recordManager.appId).keyPair.second
        responseEncryptedStr = json.toString()

        // A fresh 16-byte random IV for each event, later prepended to the ciphertext so the
        // reader can recover it.
        val randomByteArray = ByteArray(16)
        SecureRandom().nextBytes(randomByteArray)

        if (!responseEncryptedStr.isNullOrEmpty() && secretKey.isNotEmpty()) {
            // Any exception is logged and yields null, which selects the "event encrypt failed"
            // branch below.
            responseEncryptedStr = kotlin.runCatching {
                //密钥取前16个字节，不足16个字节的部分以0补齐
                val keyBytes = ByteArray(16)
                val secretKeyBytes = secretKey.toByteArray()
                var i = 0
                // Copies at most 16 bytes: a 10-byte key leaves bytes 10 to 15 as zero, and a
                // 20-byte key has its last 4 bytes ignored.
                while (i < secretKeyBytes.size && i < keyBytes.size) {
                    keyBytes[i] = secretKeyBytes[i]
                    i++
                }

                val keySpec: SecretKeySpec = SecretKeySpec(keyBytes, "AES")
                val iv = IvParameterSpec(randomByteArray)

                //加密算法CTR模式，无填充
                val cipher: Cipher = Cipher.getInstance("AES/CTR/NoPadding")
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv)

                //加密数据,并将16位随机数加入最终加密后的密文结果中
                val byteArray = cipher.doFinal(responseEncryptedStr!!.toByteArray(AESUtils.CHARSET_UTF_8))
                // CTR with no padding keeps the ciphertext the same length as the plaintext. A
                // 100-byte JSON becomes 116 bytes with the IV, which encodes to 156 Base64
                // characters with no line breaks.
                val encryptEventStr =
                    ByteBuffer.allocate(randomByteArray.size + byteArray.size)
                encryptEventStr.put(randomByteArray)
                encryptEventStr.put(byteArray)
                val outputByteArray = encryptEventStr.array()

                //将得到的数据使用Base64进行编码并取得字符串
                Base64.encodeToString(outputByteArray, Base64.NO_WRAP)
            }.onFailure { throwable ->
                logger.debug(
                    "AESUtils", StringBuilder().apply {
                        append("encryptWithBase64: error=")
                        append(throwableToString(throwable))
                    }.toString()
                )
            }.getOrNull()
        }

        // Realtime upload uses the realtime table whatever the net type. Hash upload picks the
        // hash all-net or hash Wi-Fi table, and every other upload type picks the plain all-net or
        // Wi-Fi table. Each row starts with id 0 and a count of 1.
        val eventRealTime: TrackEvent? = when {
            responseEncryptedStr == null -> {
                logger.i(
                    "TrackRecord",
                    "appId=[${recordManager.appId}], result=[success:false, msg:\"event encrypt failed\"], data=[$json.toString()]"
                )
                null
            }
            uploadType == UploadType.REALTIME.value() -> {
                TrackEventRealTime(
                    _id = 0L,
                    event = responseEncryptedStr,
                    event_time = responseData.event_time,
                    event_count = 1,
                    sender_type = dataType,
                    cache_status = responseData.event_cache_status
                )
            }
            uploadType == UploadType.HASH.value() -> {
                when {
                    isAllnet ->
                        TrackEventHashAllNet(
                            _id = 0L,
                            event = responseEncryptedStr,
                            event_time = responseData.event_time,
                            event_count = 1,
                            sender_type = dataType,
                            cache_status = responseData.event_cache_status
                        )
                    else ->
                        TrackEventHashWifi(
                            _id = 0L,
                            event = responseEncryptedStr,
                            event_time = responseData.event_time,
                            event_count = 1,
                            sender_type = dataType,
                            cache_status = responseData.event_cache_status
                        )
                }
            }
            else -> when {
                isAllnet ->
                    TrackEventAllNet(
                        _id = 0L,
                        event = responseEncryptedStr,
                        event_time = responseData.event_time,
                        event_count = 1,
                        sender_type = dataType,
                        cache_status = responseData.event_cache_status
                    )
                else ->
                    TrackEventWifi(
                        _id = 0L,
                        event = responseEncryptedStr,
                        event_time = responseData.event_time,
                        event_count = 1,
                        sender_type = dataType,
                        cache_status = responseData.event_cache_status
                    )
            }

        }

        if (eventRealTime != null) {
            val resultCode =
                recordManager.database.insert(listOf(eventRealTime))
            val isSuccess = resultCode != -1
            if (!isSuccess) {
                logger.i(
                    "TrackRecord",
                    "appId=[${recordManager.appId}], result=[success:false, msg:\"event save database failed\"], data=[$responseData]"
                )
                // A failed insert reports and returns, so no upload or DCC delivery happens for
                // this event.
                realtimeCallback.invoke(
                    resultCode,
                    isSended,
                    isSuccess,
                    ERROR_EVENT_INSERT_FAILED
                )
                return
            }
            val isTechEvent =
                dataType == DataType.TECH.value()
            // Rows with cache status 1 are uploaded at once, except tech-type data.
            if (isSuccess
                && eventRealTime.eventCacheStatus == 1
                && !isTechEvent
            ) {
                recordManager.uploadEvents(listOf(eventRealTime), uploadType)
            }

            // The reported code is the sender's result for this data and upload type, which
            // receives the insert result, not the insert result itself.
            realtimeCallback.invoke(
                ContextManager.getTrackContext(recordManager.appId).lazySender.value
                    .trackSender.send(dataType, uploadType, resultCode, recordManager.appId),
                isSended,
                isSuccess,
                ERROR_EVENT_IGNORE
            )
        } else {
            // A missing entity reports code 0 and failure but does not return, so the DCC step
            // below still runs.
            realtimeCallback.invoke(
                0,
                isSended,
                false,
                ERROR_EVENT_ENTITY_NULL
            )
        }

        var bitMapConfig: BitMapConfig
        // Flags come from the loaded event rules when available, otherwise from a value saved in
        // SharedPreferences.
        if (ContextManager.getTrackContext(recordManager.appId).remoteConfig.eventRuleLoaded) {
            val remoteConfig = ContextManager.getTrackContext(recordManager.appId).remoteConfig
            val eventRuleMap = ContextManager.getTrackContext(remoteConfig.appId).remoteConfig
                .configHolder.eventRuleMap

            val eventRuleEntity = eventRuleMap["${responseData.event_group}_${responseData.event_id}"]
            // bitMapConfig 的低四位依次为 sendToDcc、sendToAI、newSendToDcc、newSendToAI
            bitMapConfig = if (eventRuleEntity != null) {
                // For bitMapConfig 10 (binary 1010): sendToDCC false, sendToAI true, newSendToDCC
                // false, newSendToAI true, so toDCC exits early because both DCC flags are false.
                val sendToDCC = eventRuleEntity.bitMapConfig and 1L != 0L
                val sendToAI = eventRuleEntity.bitMapConfig shr 1 and 1L != 0L
                val newSendToDCC = eventRuleEntity.bitMapConfig shr 2 and 1L != 0L
                val newSendToAI = eventRuleEntity.bitMapConfig shr 3 and 1L != 0L
                BitMapConfig(sendToDCC, sendToAI, newSendToDCC, newSendToAI)
            } else {
                BitMapConfig()
            }
        } else {
            val remoteConfig = ContextManager.getTrackContext(recordManager.appId).remoteConfig
            // The key for group "g" and id "e" is "g_e_dcc"; a missing entry reads as 0, which
            // clears all four flags and makes toDCC return at once.
            val bitMapLong: Long = SharePreferenceHelper.getSp(remoteConfig.appId).getLong(
                StringBuilder().apply {
                    append(responseData.event_group)
                    append("_")
                    append(responseData.event_id)
                    append("_dcc")
                }.toString(), 0L
            )
            logger.debug(
                "TrackToDccHelper",
                StringBuilder().apply {
                    append("sp bitMapConfig ")
                    append(bitMapLong)
                }.toString(),
                null
            )
            bitMapConfig = BitMapConfig(
                bitMapLong and 1L != 0L,
                bitMapLong shr 1 and 1L != 0L,
                bitMapLong shr 2 and 1L != 0L,
                bitMapLong shr 3 and 1L != 0L
            )
        }

        // Gets the full unencrypted JSON, including the head fields removed from the log copy.
        toDCC(bitMapConfig, json, responseData)
    }

    /**
     * 事件投放给DCC托管处理
     * @param bitMapConfig 投放DCC托管开关
     * @param unEncryptedJsonStr 投递给DCC托管的原始数据
     * @param responseData 投递的事件
     */
    private fun toDCC(
        bitMapConfig: BitMapConfig,
        unEncryptedJsonStr: JSONObject,
        responseData: TrackBean
    ) {
        val context = GlobalConfigHelper.context
        // Double-checked creation under the class lock makes concurrent tasks build the shared
        // helper only once.
        if (TrackToDccHelper.instance == null) {
            synchronized(TrackToDccHelper::class.java) {
                if (TrackToDccHelper.instance == null) {
                    TrackToDccHelper.instance = TrackToDccHelper(context)
                }
            }
        }
        // Returns without delivering if the helper is still null.
        val dccHelper = TrackToDccHelper.instance ?: return

        val appId = recordManager.appId.toString()
        val trackEventGroup = responseData.event_group
        val trackEventId = responseData.event_id
        logger.verbose(
            "TrackToDccHelper",
            "appId=$appId,eventGroup=$trackEventGroup,eventId=$trackEventId,bitMapConfig=$bitMapConfig",
            null
        )
        val sendToDcc = bitMapConfig.sendToDcc
        val newSendToDcc = bitMapConfig.newSendToDcc
        // Only the two DCC flags decide delivery; the AI flags alone never trigger it.
        if (!sendToDcc && !newSendToDcc) {
            logger.verbose(
                "TrackToDccHelper",
                "appId=$appId,eventGroup=$trackEventGroup,eventId=$trackEventId,sendToDcc=false && newSendToDcc=false,return",
                null
            )
            return
        }

        val head = unEncryptedJsonStr.optJSONObject("head")
        val body = unEncryptedJsonStr.optJSONObject("body")
        // Both head and body must be JSON objects; otherwise nothing is sent.
        if (head == null || body == null) {
            return
        }

        // 限流：统计最近一个周期内同一事件的投递次数，超过上限则不再投递
        val requestKey = appId + "_" + trackEventGroup + "_" + trackEventId
        val firewall = dccHelper.requestFirewall
        val requestTimesMap = firewall.requestTimesMap
        // The queue for each key is looked up or created under the map's lock, so concurrent tasks
        // for the same event share one queue.
        var requestTimes = synchronized(requestTimesMap) {
            requestTimesMap[requestKey]
                ?: ConcurrentLinkedQueue<Long>().also { requestTimesMap[requestKey] = it }
        }
        val now = SystemClock.elapsedRealtime()
        // The current call is recorded before the check, so rejected calls also fill the window.
        requestTimes.add(now)
        var oldest = requestTimes.peek()
        var period: Long
        // Drops timestamps older than one period from the head. With a period of 1000 ms, now 5000
        // and queued 3500, 4200, 5000, only 3500 is removed, leaving a count of 2. The period is
        // reread on each pass.
        while (true) {
            period = firewall.periodMillis
            if (oldest == null || oldest >= now - period) {
                break
            }
            requestTimes.poll()
            oldest = requestTimes.peek()
        }
        val requestCount = requestTimes.size.toLong()
        val maxRequestCount = firewall.maxRequestCount
        val isAllowed = requestCount <= maxRequestCount
        // Over the limit, only every twentieth rejection is logged, at counts 21, 41, 61 and so
        // on.
        if (!isAllowed && requestCount % 20 == 1L) {
            logger.warn(
                "RequestFirewall",
                "Allow $maxRequestCount/${period}ms, but $requestKey request $requestCount in the recent period.",
                null
            )
        }
        if (!isAllowed) {
            return
        }

        if (newSendToDcc) {
            val eventInfo = body.optJSONObject("\$event_info")
            // A missing $event_info does not block delivery; only a present object whose
            // _send_to_dcc is not true does.
            if (eventInfo != null && !eventInfo.optBoolean("_send_to_dcc")) {
                logger.verbose(
                    "TrackToDccHelper",
                    "appId=$appId,eventGroup=$trackEventGroup,eventId=$trackEventId,_send_to_dcc is false,return",
                    null
                )
                return
            }
        }

        // The AI flag sent is true if either the old or the new AI bit is set.
        val sendToAI = bitMapConfig.sendToAI || bitMapConfig.newSendToAI
        val values = ContentValues()
        values.put("head", head.toString())
        values.put("body", body.toString())
        values.put("sendToAI", sendToAI)
        // Delivery runs on the shared executor, so this task does not wait for it.
        GlobalConfigHelper.executor.execute(
            SendToDccTask(dccHelper, values, appId, trackEventGroup, trackEventId)
        )
    }
}
