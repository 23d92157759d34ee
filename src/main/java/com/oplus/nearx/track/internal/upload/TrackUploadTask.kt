/*
 * Uploads one app's stored tracking events in batches of up to 100, picking the region host first
 * and then looping until the table is drained or uploads fail. sendUploadRequest drives
 * everything: it resolves a primary or backup host, queries a batch starting at nextEventId,
 * decrypts and rebuilds each event with parseTrackData, and posts the JSON array. A batch counts
 * as accepted only when the HTTP call succeeds and the body's "code" is 200. Accepted batches are
 * deleted, advance nextEventId, reset the retry counter and may feed the balancer. Rejected
 * batches are retried from the same id until three failures in a row.
 */
package com.oplus.nearx.track.internal.upload

import android.os.SystemClock
import com.jalrovik.balance.UploadBalancer
import com.jalrovik.utils.CommonUtils
import com.jalrovik.config.RemoteConfigApi
import com.jalrovik.dao.TrackEventDao
import com.jalrovik.event.TrackEvent
import com.jalrovik.request.UploadHttpClient
import com.jalrovik.response.UploadResponse
import com.jalrovik.feedback.support.SdkUtils
import com.jalrovik.util.AesHelper
import com.jalrovik.util.AreaCodeProvider
import com.jalrovik.tracklog.logger as LOG_TAG
import com.jalrovik.util.log
import com.jalrovik.trackutils.r
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.balance.BalanceTask
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.TrackAreaCode
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Not built to run the same instance on two threads at once, since nextEventId, uploadTryCount and
 * uploadHost are plain mutable fields shared across calls.
 */
class TrackUploadTask(
    val uploadTaskId: Long,
    val taskType: Int,
    val dataType: Int,
    eventNetType: EventNetType,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: RemoteConfigApi
) {

    /**
     * Taken from the track API registered for uploadTaskId; it receives the BalanceTask and also
     * supplies its executor.
     */
    private val balanceManager: UploadBalancer
    /**
     * Created on first use, so no HTTP client exists for a task that returns before posting.
     */
    private val trackUploadRequest: UploadHttpClient by lazy {
        UploadHttpClient(uploadTaskId)
    }
    /**
     * Fixed at construction from the event net type value and taskType; it is passed to every
     * batch query.
     */
    private val trackEventClass: Class<out TrackEvent>
    /**
     * Lowest _id for the next query; it only moves forward after an accepted batch, and it keeps
     * its value across sendUploadRequest calls on this instance.
     */
    private var nextEventId: Long = 0L
    /**
     * Counts consecutive rejected batches within one sendUploadRequest call.
     */
    private var uploadTryCount = 0
    /**
     * Host chosen by the last sendUploadRequest; blank means the backup domain is used for
     * posting.
     */
    private var uploadHost = ""

    /**
     * Needs ContextManager to already hold a track API for uploadTaskId, because both the balancer
     * and, later, the cipher keys are read from it.
     */
    init {
        balanceManager = ContextManager.getTrackApi(uploadTaskId).balanceManager
        trackEventClass =
            r.i(
                eventNetType.value(),
                taskType
            )
    }

    /**
     * Returns null instead of throwing when trackData is not valid JSON or any step fails, so the
     * caller just drops that event. If "head" or "body" is missing, the parsed object is returned
     * without changes.
     */
    fun parseTrackData(postTime: Long, trackData: String): JSONObject? {
        return runCatching {
            val jsonObjT = JSONObject(trackData)

            val jsonObjectHead = jsonObjT.optJSONObject("head")
            val jsonObject = jsonObjT.optJSONObject("body")

            // Both "head" and "body" must be present before any field is moved or filled in.
            if (jsonObjectHead != null) {
                if (jsonObject != null) {
                    // "$event_access" is always taken out of the body, but it is copied to the
                    // head only when the head has no value of its own. The head keeps its existing
                    // value.
                    val eventAccess = jsonObject.optString("\$event_access")
                    if (eventAccess.isNotEmpty()) {
                        jsonObject.remove("\$event_access")
                    }
                    if (!jsonObjectHead.has("\$event_access") && eventAccess.isNotEmpty()) {
                        jsonObjectHead.put("\$event_access", eventAccess)
                    }
                    // head_switch is handed to fillHeadParams with postTime to fill the head, then
                    // removed so it is not uploaded inside the body.
                    if (jsonObject.has("head_switch")) {
                        val headSwitch = jsonObject.optLong("head_switch")
                        TrackParseUtil.fillHeadParams(
                            uploadTaskId,
                            jsonObjectHead,
                            postTime,
                            headSwitch
                        )
                        jsonObject.remove("head_switch")
                    }
                }
            }

            // The log uses a copy rebuilt from the JSON string, so removing the four head fields
            // below hides them from the log only and leaves the uploaded object intact.
            LOG_TAG.verbose("TrackUpload", "appId=[" + uploadTaskId + "] dataType[" + dataType
                    + "], classType=[" + trackEventClass.simpleName + "] dataJson="
                    + JSONObject(jsonObjT.toString()).apply {
                /** 上报日志的时候不上报这四个 */
                optJSONObject("head")?.let { head ->
                    head.remove("\$client_id")
                    head.remove("\$app_uuid")
                    head.remove("\$carrier")
                    head.remove("\$rom_version")
                }
            }
            )
            jsonObjT
        }.onFailure {
            LOG_TAG.d("UploadTask", it.log())
        }.getOrNull()
    }

    /**
     * Any dataType other than BIZ falls through to the tech backup domain.
     */
    fun getBackupUploadHost(): String {
        return if (dataType == DataType.BIZ.value()) {
            RemoteGlobalConfigManager.bizBackupDomain
        } else {
            RemoteGlobalConfigManager.techBackupDomain
        }
    }

    /**
     * Returns quietly, and keeps the stored data, when uploads are disabled or no usable host can
     * be found. Otherwise it keeps sending batches until a short batch, an empty table or three
     * failures in a row.
     */
    fun sendUploadRequest() {
        uploadHost = if (dataType == DataType.BIZ.value()) {
            remoteConfigManager.getBizUploadHost()
        } else {
            remoteConfigManager.getTechUploadHost()
        }

        if (!remoteConfigManager.isEnableUploadTrack()) {
            // 上传接口开关关闭时，本次数据不上报，数据库也不删除
            LOG_TAG.verbose(
                "UploadTask",
                "appId[$uploadTaskId] dataType[$dataType] enableUploadTrack is false"
            )
            return
        }

        // This fallback runs only when both the configured and backup hosts are blank. Until the
        // remote check-update is done it gives up this round. After that, each call triggers
        // another retry, and the local default is used only once the retry count reaches 3.
        if (uploadHost.isNullOrBlank() && getBackupUploadHost().isNullOrBlank()) {
            LOG_TAG.d(
                "TrackUpload",
                "appId[$uploadTaskId] dataType[$dataType] backupHost is null or blank"
            )
            if (!RemoteGlobalConfigManager.isCheckUpdateDone) {
                LOG_TAG.d("TrackUpload", "wait 2s for cloud check update")
                return
            } else {
                RemoteGlobalConfigManager.retryCheckUpdate()
                if (RemoteGlobalConfigManager.checkUpdateRetryCount >= 3) {
                    LOG_TAG.d(
                        "TrackUpload",
                        "appId[$uploadTaskId] dataType[$dataType] use local-default host"
                    )
                    uploadHost = if (dataType == DataType.BIZ.value()) {
                        // The remote testDeviceMode wins when present. Otherwise test mode is on
                        // if the shared-preference flag or GlobalConfigHelper.isTestDevice is
                        // true.
                        val testDeviceMode = RemoteGlobalConfigManager.globalConfigControl?.testDeviceMode
                            ?: (SharePreferenceHelper.getSharedPreferences()
                                .getBoolean("enableScanTestDeviceMode", false) || GlobalConfigHelper.isTestDevice)
                        val areaCode = AreaCodeProvider.getAreaCode()
                        val regionHost = when (areaCode) {
                            TrackAreaCode.CN -> if (testDeviceMode) "" else ""
                            TrackAreaCode.EU -> if (testDeviceMode) "" else ""
                            TrackAreaCode.SA -> if (testDeviceMode) "" else ""
                            TrackAreaCode.RU -> if (testDeviceMode) "" else ""
                            TrackAreaCode.US -> ""
                            TrackAreaCode.SEA -> if (testDeviceMode) "" else ""
                        }
                        LOG_TAG.verbose(
                            "TrackUpload",
                            "getRegionUpload($areaCode, $testDeviceMode) = $regionHost"
                        )
                        // The region host string goes through CommonUtils.xorEncodeString before
                        // it is stored as uploadHost.
                        CommonUtils.xorEncodeString(regionHost)
                    } else {
                        val testDeviceMode = RemoteGlobalConfigManager.globalConfigControl?.testDeviceMode
                            ?: (SharePreferenceHelper.getSharedPreferences()
                                .getBoolean("enableScanTestDeviceMode", false) || GlobalConfigHelper.isTestDevice)
                        val areaCode = AreaCodeProvider.getAreaCode()
                        val regionHost = when (areaCode) {
                            TrackAreaCode.CN -> if (testDeviceMode) "" else ""
                            TrackAreaCode.EU -> if (testDeviceMode) "" else ""
                            TrackAreaCode.SA -> if (testDeviceMode) "" else ""
                            TrackAreaCode.RU, TrackAreaCode.US -> ""
                            TrackAreaCode.SEA -> if (testDeviceMode) "" else ""
                        }
                        LOG_TAG.verbose(
                            "TrackUpload",
                            "getRegionUploadTech($areaCode, $testDeviceMode) = $regionHost"
                        )
                        CommonUtils.xorEncodeString(regionHost)
                    }

                }
                // Reached with a blank host when the retry count is still below 3 or when the
                // local default is empty, so nothing is sent.
                if (uploadHost.isNullOrEmpty()) {
                    return
                }
            }
        }

        // Loads the global config before the first batch if it is not in memory yet.
        if (GlobalConfigHelper.getInstance().getGlobalConfig() == null) {
            GlobalConfigHelper.getInstance().loadGlobalConfig()
        }
        // Reset per call, so an instance that gave up earlier gets three fresh tries.
        uploadTryCount = 0
        // A full accepted batch resets the counter to 0, so the loop ends only on a short batch,
        // an empty query or three straight rejections. For example, batches of 100, 100 and then
        // 40 give three posts and stop.
        while (uploadTryCount < 3) {
            val trackEventList = trackEventDao.queryTrackEventList(nextEventId,
                100,
                dataType, 1, trackEventClass)
            // A null or empty result means every event from nextEventId onward has been sent.
            if (trackEventList == null || trackEventList.isEmpty()) {
                // 上传完成，数据库中的所以事件已经读完
                LOG_TAG.verbose("UploadTask", "埋点数据库为空")
                break
            }
            // postTime stays 0 unless the NTP callback has set it before the events are parsed.
            var postTime = 0L
            NtpHelper.getNtpTime { ntpTime, _ ->
                postTime = ntpTime
            }
            // Collects every event that decrypts and parses for this batch; events that fail are
            // left out.
            val jsonArray = JSONArray()
            for (event in trackEventList) {
                val beg = SystemClock.elapsedRealtime()
                // decode data
                val decryptData = AesHelper.decrypt(
                    event.encryptType,
                    event.data,
                    ContextManager.getTrackApi(uploadTaskId).cipherKeys.second
                )
                LOG_TAG.verbose(
                    "TrackUpload",
                    "appId=[" + uploadTaskId + "] dataType[" + dataType + "], classType=[" + trackEventClass.simpleName + "] event data do AES Decode spends time=" + (SystemClock.elapsedRealtime() - beg)
                )
                // Events whose data decrypts to null or empty are skipped here, yet they stay in
                // trackEventList and are removed with the batch on success.
                if (decryptData.isNullOrEmpty()) {
                    LOG_TAG.verbose(
                        "TrackUpload",
                        "appId=[" + uploadTaskId + "] dataType[" + dataType + "], classType=[" + trackEventClass.simpleName + "] decryptData is null}"
                    )
                }
                if (!decryptData.isNullOrEmpty()) {
                    try {
                        val trackData =
                            parseTrackData(postTime, decryptData)
                        if (trackData != null) {
                            jsonArray.put(trackData)
                        }
                    } catch (e: Exception) {
                        LOG_TAG.d("UploadTask", e.log())
                    }

                }
            }
            // userUploadHost records which host was actually used so the result log can report it.
            var userUploadHost = uploadHost
            var response: UploadResponse
            val isValid: Boolean
            // A blank primary means the backup is tried once with no further fallback. The backup
            // is not checked for blankness on this path.
            if (userUploadHost.isBlank()) {
                SdkUtils.runIfEnabled {
                    if (dataType == DataType.BIZ.value()) {
                        LOG_TAG.verbose(
                            "TrackUpload",
                            "appId=[" + uploadTaskId + "] bizGlobalDomain is not configured, use bizBackupDomain uploadHost=" + getBackupUploadHost()
                        )
                    } else {
                        LOG_TAG.verbose(
                            "TrackUpload",
                            "appId=[" + uploadTaskId + "] techGlobalDomain is not configured, use techBackupDomain uploadHost=" + getBackupUploadHost()
                        )
                    }
                }
                userUploadHost = getBackupUploadHost()
                response = trackUploadRequest.post(userUploadHost, jsonArray.toString())
            } else {
                // A failed primary post falls back once to the backup domain, but only if one is
                // configured. Otherwise the failed response is kept.
                response = trackUploadRequest.post(userUploadHost, jsonArray.toString())
                if (!response.isSuccessful()) {
                    SdkUtils.runIfEnabled {
                        if (dataType == DataType.BIZ.value()) {
                            LOG_TAG.verbose(
                                "TrackUpload",
                                "appId=[" + uploadTaskId + "] bizGlobalDomain uploadHost=" + uploadHost +
                                    " request error " + response.message + ", use bizBackupDomain uploadHost="
                                    + getBackupUploadHost()
                            )
                        } else {
                            LOG_TAG.verbose(
                                "TrackUpload",
                                "appId=[" + uploadTaskId + "] techGlobalDomain uploadHost=" + uploadHost +
                                    " request error =" + response.message + ", use techBackupDomain uploadHost="
                                    + getBackupUploadHost()
                            )
                        }
                    }
                    if (getBackupUploadHost().isNotBlank()) {
                        userUploadHost = getBackupUploadHost()
                        response = trackUploadRequest.post(userUploadHost, jsonArray.toString())
                    }
                }
            }
            // The body is decoded as UTF-8 even on failure so it can be checked for the "code"
            // field.
            val httpResponseBodyStr = String(response.body, Charsets.UTF_8)
            // HTTP success is not enough: a body that is not JSON, or a "code" other than 200,
            // also counts as a failure.
            if (response.isSuccessful()) {
                isValid = try {
                    val result = JSONObject(httpResponseBodyStr)
                    result.optInt("code") == 200
                } catch (e: Exception) {
                    LOG_TAG.d("UploadTask", e.log())
                    false
                }
            } else {
                isValid = false
            }
            // The message and host are added to the log only inside SdkUtils.runIfEnabled.
            var logResult =
                "appId=[" + uploadTaskId + "] dataType[" + dataType + "], classType=[" + trackEventClass.simpleName + "], size=[" + trackEventList.size + "], result=[code:" + response.code

            SdkUtils.runIfEnabled {
                logResult =
                    logResult.plus(",  msg:\"" + response.message + "\"]")
                        .plus(" uploadHost=[$userUploadHost]")
            }
            LOG_TAG.i("TrackUpload", logResult)
            if (isValid) {
                uploadTryCount = 0
                // Starts the next query just after the highest _id sent. If the last event has _id
                // 250, the next batch starts at 251.
                nextEventId = trackEventList.last()._id + 1
                // Deletion counts as successful when at least one row is removed. The balance step
                // below depends on this.
                val removeSuccess = trackEventDao.removeTrackEventList(trackEventList) > 0
                LOG_TAG.verbose(
                    "TrackUpload",
                    "appId[" + uploadTaskId + "] removeTrackEventList removeSuccess=" + removeSuccess
                )
                // 获取数据量均衡分析结果
                if (removeSuccess && dataType != DataType.TECH.value() && remoteConfigManager.isEnableBalance()
                ) {
                    // Runs only for non-TECH data, when deletion succeeded and balancing is
                    // enabled. Each event's eventTime is sent to the balancer on its executor, off
                    // the upload loop.
                    val balanceEvent = BalanceEvent.obtain()
                    balanceEvent.uploadType = taskType
                    val timeStampList = arrayListOf<Long>()
                    for (event in trackEventList) {
                        timeStampList.add(event.eventTime)
                    }
                    balanceEvent.hashTimestamps = timeStampList
                    val balanceTask = BalanceTask(balanceEvent, balanceManager)
                    balanceManager.executor.execute(balanceTask)
                }

                // Reported after every accepted batch, whether or not the balance step ran.
                ContextManager.getTrackApi(uploadTaskId).statTracker
                    .tracker.onUploadSuccess(dataType, taskType, uploadTaskId)

                // A batch smaller than the query limit of 100 means the table is drained, so the
                // loop stops without another query.
                if (trackEventList.size < 100) {
                    LOG_TAG.verbose(
                        "TrackUpload",
                        "appId[$uploadTaskId] upload success, but size less than 100, upload end!"
                    )
                    break
                }
            } else {
                // nextEventId is left unchanged, so the next pass queries and posts the same
                // events again.
                uploadTryCount++
                LOG_TAG.verbose(
                    "TrackUpload",
                    "appId[$uploadTaskId] dataIndex[${nextEventId}] uploadTryCount[${uploadTryCount}] upload fail, and go on to upload"
                )
            }
        }
    }



}
