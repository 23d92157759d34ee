/*
 * Uploads one app's stored balance completeness records and clears them once the server confirms.
 * run refreshes both hosts, then returns early if both hosts are blank, isCtaOpen is false, this
 * is not the upload process, or all three DAO queries come back empty. Otherwise it packs the
 * three lists into a head/body JSON, posts it, reads the code in the reply, and on 200 deletes the
 * sent rows and requests NTP time.
 */
package com.oplus.nearx.track.internal.balance

import com.jalrovik.dao.BalanceEventDao
import com.jalrovik.debug.DEBUG
import com.jalrovik.listutil.listToString
import com.jalrovik.network.UploadResponse
import com.jalrovik.remoteconfig.RemoteConfigApi
import com.jalrovik.tracklog.logString
import com.jalrovik.tracklog.logger
import com.jalrovik.upload.UploadApi
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteAppConfigManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import org.json.JSONException
import org.json.JSONObject

internal class BalanceUploadTask(
    private val appId: Long,
    private val balanceEventDao: BalanceEventDao,
    remoteConfigManager: RemoteAppConfigManager,
    private val uploadApi: UploadApi
) : Runnable {
    private val remoteConfig: RemoteConfigApi = remoteConfigManager
    /**
     * Both hosts are reassigned at the start of every run, so host changes in config between runs
     * take effect.
     */
    private var uploadHost = ""
    private var backUploadHost = ""

    override fun run() {
        uploadHost = remoteConfig.getBizHost()
        backUploadHost = RemoteGlobalConfigManager.backupHost
        if (uploadHost.isBlank() && backUploadHost.isBlank()) {
            logger.d(
                tag = "TrackBalance",
                msg = "appId[$appId] uploadHost and backUploadHost is blank"
            )
            return
        }
        if (!GlobalConfigHelper.isCtaOpen) {
            logger.i(
                tag = "TrackBalance",
                msg = "appId[$appId] isCtaOpen(): false"
            )
            return
        } else if (!GlobalConfigHelper.isUploadProcess) {
            logger.i(
                tag = "TrackBalance",
                msg = "upload: appId[$appId] current process isn't upload process"
            )
            return
        }

        // These same lists are passed back to delete after a 200 reply, so the rows removed are
        // the ones read here.
        val dataList = balanceEventDao.queryCompleteness()
        val realtimeList = balanceEventDao.queryRealtimeCompleteness()
        val hashList = balanceEventDao.queryHashCompleteness()
        // The upload is skipped only when all three lists are null or empty; one non-empty list is
        // enough to send a body carrying all three keys.
        if (dataList.isNullOrEmpty() && realtimeList.isNullOrEmpty() && hashList.isNullOrEmpty()) {
            logger.d(
                tag = "TrackBalance",
                msg = "appId[$appId] balance data is null, don't upload"
            )
            return
        }
        val body = JSONObject().apply {
            put("event_completeness", dataList.listToString())
            put("r_event_completeness", realtimeList.listToString())
            put("hash_event_completeness", hashList.listToString())
        }
        val head = TrackParseUtil.packBalanceHead(
            appId,
            balanceHeadSwitch = remoteConfig.balanceHeadSwitch
        )
        val data = JSONObject().apply {
            put("head", head)
            put("body", body)
        }
        // host ends up naming the server that produced uploadResponse, which the debug message
        // reports.
        var host = uploadHost
        var uploadResponse: UploadResponse
        // With no business host, the backup host gets the only attempt, and a failure there is not
        // retried.
        if (host.isBlank()) {
            DEBUG {
                logger.d(
                    tag = "TrackBalance",
                    msg = "appId[$appId] uploadHost is blank"
                )
            }
            host = backUploadHost
            uploadResponse = uploadApi.upload(host, data.toString())
        } else {
            uploadResponse = uploadApi.upload(host, data.toString())
            if (!uploadResponse.isSuccessful) {
                DEBUG {
                    logger.d(
                        tag = "TrackBalance",
                        msg = "appId[$appId] uploadResponse fail"
                    )
                }
                //优先请求uploadApi失败，则再请求备份的Host
                if (!backUploadHost.isBlank()) {
                    host = backUploadHost
                    uploadResponse = uploadApi.upload(host, data.toString())
                }
            }
        }
        logger.i(
            tag = "TrackBalance",
            msg = "appId[$appId] balance upload success\t $body"
        )
        //打印日志前移除设备相关字段
        val logData = JSONObject(data.toString())
        logData.optJSONObject("head")?.apply {
            remove("\$client_id")
            remove("\$app_uuid")
            remove("\$carrier")
            remove("\$rom_version")
        }
        logger.i(
            tag = "TrackBalance",
            msg = "appId[$appId] balance upload data:\n $logData"
        )
        val responseContent = String(uploadResponse.bytes, Charsets.UTF_8)
        var responseMessage = "code=[${uploadResponse.code}]"
        // Host and response content appear in the message only under DEBUG; otherwise just the
        // HTTP code is logged.
        DEBUG {
            responseMessage = "code=[${uploadResponse.code}]  host=[$host]  content=[$responseContent]"
        }
        var result = false
        // A reply body that is not valid JSON throws here, is logged, and leaves result false.
        try {
            if (uploadResponse.isSuccessful) {
                val jsonContent = JSONObject(responseContent)
                val responseCode = try {
                    // A missing, null or non-integer code becomes 0 rather than an error; for
                    // example {"code":"ok"} makes getInt throw and yields 0, so result stays
                    // false.
                    if (jsonContent.isNull("code") || jsonContent.opt("code") == null) {
                        0
                    } else {
                        jsonContent.getInt("code")
                    }
                } catch (e: JSONException) {
                    0
                }

                // Success needs both a successful HTTP response and a body code of 200; an HTTP
                // success carrying code 500 leaves the rows stored for the next run.
                result = responseCode == 200
            }
        } catch (e: Exception) {
            logger.d(tag = "TrackBalance", msg = e.logString())
        }

        logger.i(
            "TrackBalance",
            "appId[$appId] balance data upload success:$result    responseContent:$responseMessage"
        )
        // Rows are deleted only after a confirmed 200, so every failed or skipped run keeps them
        // for a later attempt.
        if (result) {
            balanceEventDao.delete(dataList)
            balanceEventDao.delete(realtimeList)
            balanceEventDao.delete(hashList)
            logger.i(
                tag = "TrackBalance",
                msg = "appId[$appId] balance upload&&clear success\t $body"
            )
            // An NTP time request follows each confirmed upload; its callback only writes a debug
            // log.
            NtpHelper.requestNtpTime(callback = {
                DEBUG { logger.d(tag = "TrackBalance", msg = "appId[$appId] do ntp when balanceUploadTask") }
            })
        }
    }
}
