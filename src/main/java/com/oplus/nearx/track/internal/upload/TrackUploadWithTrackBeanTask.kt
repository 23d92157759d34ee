/*
 * Uploads a single TrackBean. uploadIfEnabled checks the remote upload switch and that some host
 * is set, initializes the environment holder if it is empty, then uploadWithRetry makes up to
 * three attempts. Each attempt packs the bean into a JSON array of at most one item with its head
 * filled in, posts it to the primary host and, if needed, to the backup host. Success requires
 * both a successful HTTP response and a body code of 200, and a success also records a balance
 * event when balance is enabled.
 */
package com.oplus.nearx.track.internal.upload

import androidx.annotation.VisibleForTesting
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.jalrovik.json.JsonParser
import com.jalrovik.network.UploadRequestSender
import com.jalrovik.remote.RemoteConfigManager
import com.jalrovik.utils.JsonFormatter
import com.jalrovik.utils.getStackMsg
import com.jalrovik.tracklog.logger
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * 基于TrackBean 构造数据并上传
 *
 * @param appId appId
 * @param uploadHost 上传url
 * @param backupHost 备用上传url
 * @param trackBean 数据
 * @param remoteConfigManager [RemoteConfigManager]
 */
class TrackUploadWithTrackBeanTask(
    private val appId: Long,
    private val uploadHost: String,
    private val backupHost: String,
    private val trackBean: TrackBean,
    private val remoteConfigManager: RemoteConfigManager
) {

    /**
     * Attempts made in the current uploadWithRetry run; reset on entry and again on success.
     */
    private var retryCount: Int = 0
    private val balanceManager: TrackBalanceManager = TrackApi.getInstance(appId).getBalanceManager()
    private val requestSender = UploadRequestSender(appId)

    /**
     * 多节点上传
     * @param trackBean 数据
     */
    private fun sendUploadRequest(trackBean: TrackBean): Boolean {
        var postTime = 0L
        NtpHelper.getTime { time, _ ->
            postTime = time
        }
        val dataJson: JSONArray = buildPackData(postTime, trackBean)
        var uploadHost = this.uploadHost
        // A blank primary goes straight to backupHost; uploadIfEnabled has already ensured that
        // the two are not both blank.
        val response = if (uploadHost.isBlank()) {
            uploadHost = backupHost
            requestSender.post(uploadHost, dataJson.toString())
        } else {
            requestSender.post(uploadHost, dataJson.toString()).run {
                // Backup is tried only after a failed primary and only when backupHost is set;
                // otherwise the primary's response stands. The local uploadHost is reassigned so
                // that the log names the host whose response is used.
                if (!isSuccess() && backupHost.isNotBlank()) {
                    uploadHost = backupHost
                    requestSender.post(uploadHost, dataJson.toString())
                } else {
                    this
                }
            }
        }
        val message = String(response.getBody(), Charsets.UTF_8)
        val status: Boolean = try {
            // Any exception while parsing the body or reading code counts as a failed attempt
            // instead of aborting the retry loop.
            response.isSuccess() && JsonParser.parse(message).getInt("code") == 200
        } catch (exp: Exception) {
            logger.d(tag = TAG, msg = getStackMsg(exp))
            false
        }
        // at that point  json is saved in dataJson
        logger.info(
            tag = "TrackUpload",
            msg = "appId=[$appId], trackBean=[$trackBean], " +
                "result=[code:${response.getCode()}, msg:\"${response.getMessage()}\"] " +
                "uploadHost=[$uploadHost]"
        )
        return status
    }

    private fun recordBalance(trackBean: TrackBean) {
        if (remoteConfigManager.enableBalance()) {
            BalanceEvent.create().apply {
                setUploadType(this@TrackUploadWithTrackBeanTask.trackBean.upload_type)
                // The event carries the single event_time of the uploaded bean.
                setEventTimes(ArrayList<Long>().apply {
                    add(trackBean.event_time)
                })
            }.also { balanceEvent ->
                balanceManager.addBalanceEvent(balanceEvent)
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun prepareEnvironment() {
        // Init runs only while the holder has no value, so repeated uploads do not re-initialize
        // it.
        if (GlobalConfigHelper.getEnvHolder().getValue() == null) {
            GlobalConfigHelper.getEnvHolder().init()
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun buildPackData(postTime: Long, trackBean: TrackBean): JSONArray {
        return JSONArray().also { jsonItems ->
            val trackData = TrackParseUtil.buildTrackData(trackBean, appId).toString()
            try {
                // A null from a parse failure leaves the array empty, and sendUploadRequest still
                // posts that empty array.
                parseTrackData(trackData, postTime)?.let {
                    jsonItems.put(it)
                }
            } catch (e: Exception) {
                logger.d(tag = TAG, msg = getStackMsg(e))
            }
        }
    }

    /**
     * 解析埋点数据, 并填充 head 信息
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun parseTrackData(trackData: String, postTime: Long): JSONObject? {
        return try {
            JSONObject(trackData).apply {
                val jsonHead: JSONObject? = optJSONObject(HEAD)
                val jsonBody: JSONObject? = optJSONObject(BODY)
                // The head is filled only when both head and body are JSON objects; otherwise the
                // object is returned as parsed. A missing head_switch reads as 0 through optLong.
                if (jsonHead != null && jsonBody != null) {
                    val headSwitch = jsonBody.optLong(HEAD_SWITCH)
                    TrackParseUtil.fillHeadInfo(appId, jsonHead, postTime, headSwitch)
                }
            }.also {
                logger.realLog(
                    tag = "TrackUpload",
                    msg =
                    "appId=[$appId], dataType=[${trackBean.data_type}] dataJson=${JsonFormatter.format(it)}"
                )
            }
        } catch (e: Throwable) {
            // Any throwable, including malformed JSON, yields null, which buildPackData then
            // skips.
            logger.d(tag = TAG, msg = getStackMsg(e))
            null
        }
    }

    fun uploadIfEnabled() {
        if (!remoteConfigManager.enableUploadTrack()) {
            logger.realLog(
                tag = TAG,
                msg = "appId[$appId] dataType[${trackBean.data_type}] enableUploadTrack is false"
            )
            return
        } else if (uploadHost.isBlank() && backupHost.isBlank()) {
            logger.d(
                tag = "TrackUpload",
                msg =
                "appId[$appId] dataType[${trackBean.data_type}] uploadHost&&backupHost is null or blank"
            )
            return
        } else {
            prepareEnvironment()
        }
        uploadWithRetry()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun uploadWithRetry() {
        retryCount = 0
        // RETRY_MAX_TIME of 3 caps the sends; e.g. fail, fail, succeed logs retry counts 1 and 2,
        // then records balance once and stops.
        while (retryCount < RETRY_MAX_TIME) {
            if (sendUploadRequest(trackBean)) {
                recordBalance(trackBean)
                retryCount = 0
                break
            }
            retryCount++
            logger.realLog(
                tag = "TrackUpload",
                msg =
                "appId[$appId] uploadTryCount[$retryCount] upload fail, and go on to upload"
            )
        }
    }

    companion object {
        private const val HEAD = "head"
        private const val BODY = "body"
        private const val HEAD_SWITCH = "head_switch"
        private const val TAG = "TrackUploadWithTrackBeanTask"
        private const val RETRY_MAX_TIME = 3
    }
}
