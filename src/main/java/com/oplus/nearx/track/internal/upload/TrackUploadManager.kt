/*
 * Routes analytics uploads for one appId, either locally or by forwarding them to the upload
 * process. When GlobalConfigHelper.enableUploadProcess is true, requests go to the two handlers as
 * messages or are sent directly as TrackUploadTask/TrackUploadWithTrackBeanTask instances. When it
 * is false, they are passed to another process through ContentResolver.call on
 * TrackProviderUris.uri, with arguments packed into a Bundle. Batch entry points first check
 * canUpload (uploads allowed and network available) and then checkUploadAllowed (process check).
 * The handlers are built with this manager and call back into it.
 */
package com.oplus.nearx.track.internal.upload

import android.content.Context
import android.os.Bundle
import com.jalrovik.dao.TrackEventDao
import com.jalrovik.handler.RealtimeUploadHandler
import com.jalrovik.handler.UploadHandler
import com.jalrovik.tracklog.TrackLoggerHolder as Logger2
import com.jalrovik.provider.TrackProviderUris
import com.jalrovik.remoteconfig.RemoteConfigApi
import com.jalrovik.upload.TrackUploader
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.RemoteAppConfigManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.utils.NetworkUtil
import com.oplus.nearx.track.internal.utils.ProcessUtil

/**
 * Property initializers and the init block run in textual order, so remoteConfigManager and
 * context are set before the handlers receive this in init.
 */
internal class TrackUploadManager(
    val appId: Long,
    val trackEventDao: TrackEventDao,
    remoteConfigManager: RemoteAppConfigManager
) : TrackUploader {
    /**
     * Stored under the RemoteConfigApi type, but the constructor only accepts
     * RemoteAppConfigManager, so the cast back in uploadWithTrackBean always succeeds.
     */
    val remoteConfigManager: RemoteConfigApi = remoteConfigManager //远程配置数据管理类
    val uploadHandler: UploadHandler
    val realtimeHandler: RealtimeUploadHandler
    val context: Context = GlobalConfigHelper.context

    init {
        uploadHandler = UploadHandler(appId, this) //上传线程
        realtimeHandler = RealtimeUploadHandler(appId, this) //实时上传线程
    }

    /**
     * 上传单条数据
     **/
    override fun uploadWithTrackBean(trackBean: TrackBean) {
        Logger2.logger.debug(
            "TrackUploadManager",
            "appId=[$appId] trackBean=[$trackBean] uploadWithTrackBean isMainProcess=" + ProcessUtil.isMainProcess() + ", enableUploadProcess =" + GlobalConfigHelper.enableUploadProcess
        )
        // Only canUpload is checked here, not checkUploadAllowed, so a single bean is sent from
        // whichever process calls this.
        if (!canUpload()) {
            return
        }
        val dataType = trackBean.data_type
        //获取数据上传的host和备份url
        val uploadHost: String =
            if (dataType == DataType.BIZ.value()) {
                remoteConfigManager.getBizHost()
            } else if (dataType == DataType.TECH.value()) {
                remoteConfigManager.getTechHost()
            } else {
                ""
            }

        // Nullable because the global backup hosts may be null; an unknown data type gets an empty
        // string instead.
        val backupHost: String? =
            if (dataType == DataType.BIZ.value()) {
                RemoteGlobalConfigManager.bizBackupHost
            } else if (dataType == DataType.TECH.value()) {
                RemoteGlobalConfigManager.techBackupHost
            } else {
                ""
            }

        // The task is built and sent directly instead of going through uploadHandler or
        // realtimeHandler.
        TrackUploadWithTrackBeanTask(
            appId,
            uploadHost,
            backupHost,
            trackBean,
            remoteConfigManager as RemoteAppConfigManager
        ).send()
    }

    /**
     * 按上传类型延迟触发上传，当前进程不允许上传时转发给上传进程处理
     **/
    override fun flushChecked(count: Int, uploadType: Int, dataType: Int) {
        Logger2.logger.debug(
            "TrackUploadManager",
            "appId=[$appId] flushChecked count=$count, uploadType=$uploadType, dataType=$dataType, enableUploadProcess=" + GlobalConfigHelper.enableUploadProcess
        )
        // In the upload process only realtime requests run at once. Hash and other types are
        // queued as delayed messages, and count is only logged on this path.
        if (GlobalConfigHelper.enableUploadProcess) {
            if (uploadType == UploadType.REALTIME.value()) {
                realtimeHandler.flush(dataType)
            } else {
                val intervalTime: Long
                // For example, HASH posts obtainFlushHash after getHashUploadIntervalTime. TIMING
                // or any other value posts obtainQueueFlush after getUploadIntervalTime.
                if (uploadType == UploadType.HASH.value()) {
                    //指纹(hash)上传
                    intervalTime = remoteConfigManager.getHashUploadIntervalTime()
                    uploadHandler.sendDelayed(uploadHandler.obtainFlushHash(dataType), intervalTime)
                } else {
                    intervalTime = remoteConfigManager.getUploadIntervalTime()
                    uploadHandler.sendDelayed(uploadHandler.obtainQueueFlush(dataType), intervalTime)
                }
            }
        } else {
            Logger2.logger.debug(
                "TrackUploadManager",
                "appId=[$appId] flushCheckRemote count=$count, uploadType=$uploadType, dataType=$dataType enableUploadProcess=" + GlobalConfigHelper.enableUploadProcess
            )
            // Forwards the same four values under the keys appId, num, uploadType and dataType to
            // the provider method "flushCheck". A failed call is caught and only logged, so this
            // request is not retried here.
            runCatching {
                context.contentResolver.call(
                    TrackProviderUris.uri,
                    "flushCheck",
                    null,
                    Bundle().apply {
                        putLong("appId", appId)
                        putInt("num", count)
                        putInt("uploadType", uploadType)
                        putInt("dataType", dataType)
                    }
                )
            }.onFailure {
                Logger2.logger.debug(
                    "TrackUploadManager",
                    "appId=[$appId] dataType=[$dataType] flushCheckRemote: error=$it"
                )
            }
        }
    }

    /**
     * Has no canUpload check. The bean's own upload_type picks the handler: REALTIME goes to
     * realtimeHandler and every other type goes to uploadHandler.
     */
    override fun flushWithTrackBean(trackBean: TrackBean) {
        //当前进程允许上传
        if (GlobalConfigHelper.enableUploadProcess) {
            if (trackBean.upload_type == UploadType.REALTIME.value()) {
                realtimeHandler.send(realtimeHandler.obtainTrackBeanFlush(trackBean))
            } else {
                uploadHandler.send(uploadHandler.obtainTrackBeanFlush(trackBean))
            }
        } else {
            Logger2.logger.debug(
                "TrackUploadManager",
                "appId=[$appId] flushWithTrackBeanRemote trackBean=$trackBean enableUploadProcess=" + GlobalConfigHelper.enableUploadProcess
            )
            runCatching {
                context.contentResolver.call(
                    TrackProviderUris.uri,
                    "flushWithTrackBean",
                    null,
                    Bundle().apply {
                        putLong("appId", appId)
                        // A Bundle cannot carry the bean directly, so it crosses the process
                        // boundary as the string form of TrackBean.toJson.
                        putString("trackBean", TrackBean.toJson(trackBean).toString())
                    }
                )
            }.onFailure {
                Logger2.logger.error(
                    "TrackUploadManager",
                    "appId=[$appId] trackBean=[$trackBean] flushWithTrackBeanRemote: error=$it"
                )
            }
        }
    }


    /**
     * 处理按照指定的一批数据上传
     **/
    override fun flush(uploadType: Int, dataType: Int) {
        Logger2.logger.debug(
            "TrackUploadManager",
            "appId=[$appId] dataType=[$dataType] flush isMainProcess=" + ProcessUtil.isMainProcess() + ", enableUploadProcess =" + GlobalConfigHelper.enableUploadProcess + ", uploadType=" + uploadType
        )
        // The network check comes first, so when offline or disallowed nothing is forwarded to the
        // upload process either.
        if (!canUpload())
            return

        // A false result has already forwarded a generic flush, so returning here keeps the
        // request from running twice.
        if (!checkUploadAllowed())
        //判断当前多进程环境是否可以操作
            return

        // HASH and TIMING run the same steps. First realtimeHandler.flush, then an all-network
        // task, then a Wi-Fi task only while on Wi-Fi.
        when (uploadType) {
            UploadType.REALTIME.value() -> {
                //实时上传
                flushRealtime(dataType)
            }
            UploadType.HASH.value() -> {
                realtimeHandler.flush(dataType)

                // For example, on mobile data only the NET_TYPE_ALL_NET task runs. On Wi-Fi both
                // it and the NET_TYPE_WIFI task run, in that order.
                TrackUploadTask(appId, uploadType, dataType, EventNetType.NET_TYPE_ALL_NET, trackEventDao, remoteConfigManager).sendUploadRequest()

                if (NetworkUtil.isWifi(GlobalConfigHelper.context)) {
                    TrackUploadTask(appId, uploadType, dataType, EventNetType.NET_TYPE_WIFI, trackEventDao, remoteConfigManager).sendUploadRequest()
                }
            }
            UploadType.TIMING.value() -> {
                //定时上传
                realtimeHandler.flush(dataType)

                TrackUploadTask(appId, uploadType, dataType, EventNetType.NET_TYPE_ALL_NET, trackEventDao, remoteConfigManager).sendUploadRequest()

                if (NetworkUtil.isWifi(GlobalConfigHelper.context)) {
                    TrackUploadTask(appId, uploadType, dataType, EventNetType.NET_TYPE_WIFI, trackEventDao, remoteConfigManager).sendUploadRequest()
                }
            }
            else -> {
                // Unknown upload types are only logged; no task is started.
                Logger2.logger.warn(
                    "TrackUploadManager",
                    "uploadType=[$uploadType] is error"
                )
            }
        }
    }

    /**
     * Has no canUpload or process check. It only asks uploadHandler to try flushing messages held
     * in memory.
     */
    override fun flushDelayed() {
        uploadHandler.send(uploadHandler.obtainTryFlushInMemoryMessages())
    }

    /**
     * 处理所有数据上传
     **/
    override fun flushAll() {
        Logger2.logger.debug(
            "TrackUploadManager",
            "appId=[$appId] flushAll isMainProcess=" + ProcessUtil.isMainProcess() + ", enableUploadProcess =" + GlobalConfigHelper.enableUploadProcess
        )
        if (!canUpload())
            return

        // BIZ is flushed before TECH, each through the timing, hash and Wi-Fi sequence of
        // flushTimingAndHash.
        if (!checkUploadAllowed())
        //判断当前多进程环境是否可以操作
            return

        flushTimingAndHash(DataType.BIZ.value())
        flushTimingAndHash(DataType.TECH.value())
    }

    /**
     * Sends only the realtime all-network tasks for BIZ and then TECH. Unlike flushAll, it does
     * not flush realtimeHandler and has no Wi-Fi task.
     */
    override fun flushCache() {
        Logger2.logger.debug(
            "TrackUploadManager",
            "appId=[$appId] flushCache isMainProcess=" + ProcessUtil.isMainProcess() + ", enableUploadProcess =" + GlobalConfigHelper.enableUploadProcess
        )
        if (!canUpload())
            return

        if (!checkUploadAllowed())
        //判断当前多进程环境是否可以操作
            return

        flushRealtime(DataType.BIZ.value())
        flushRealtime(DataType.TECH.value())
    }

    /**
     * Has a side effect: when this process may not upload, it forwards a "flush" call carrying
     * only appId and returns false. The caller's uploadType and dataType are not sent, so the
     * receiving side decides what to flush. Call it only after canUpload, and stop on false.
     */
    fun checkUploadAllowed(): Boolean {
        if (!GlobalConfigHelper.enableUploadProcess) {
            Logger2.logger.debug(
                "TrackUploadManager",
                "appId=[$appId] not allow upload in this process, it will be execute in main process"
            )

            Logger2.logger.debug("TrackUploadManager", "appId=[$appId] flushRemote")
            //跨进程通知上传进程执行flush
            runCatching {
                context.contentResolver.call(
                    TrackProviderUris.uri,
                    "flush",
                    null,
                    Bundle().apply {
                        putLong("appId", appId)
                    }
                )
            }.onFailure {
                Logger2.logger.debug("TrackUploadManager", "appId=[$appId] flushRemote: error=$it")
            }

            return false
        }
        return true
    }

    /**
     * Can start up to four tasks. TIMING and HASH on all networks always run, and TIMING and HASH
     * on Wi-Fi run only while NetworkUtil reports Wi-Fi.
     */
    fun flushTimingAndHash(dataType: Int) {
        realtimeHandler.flush(dataType)

        TrackUploadTask(appId, UploadType.TIMING.value(), dataType, EventNetType.NET_TYPE_ALL_NET, trackEventDao, remoteConfigManager).sendUploadRequest()

        TrackUploadTask(appId, UploadType.HASH.value(), dataType, EventNetType.NET_TYPE_ALL_NET, trackEventDao, remoteConfigManager).sendUploadRequest()

        if (NetworkUtil.isWifi(GlobalConfigHelper.context)) {
            TrackUploadTask(appId, UploadType.TIMING.value(), dataType, EventNetType.NET_TYPE_WIFI, trackEventDao, remoteConfigManager).sendUploadRequest()

            TrackUploadTask(appId, UploadType.HASH.value(), dataType, EventNetType.NET_TYPE_WIFI, trackEventDao, remoteConfigManager).sendUploadRequest()
        }
    }

    fun flushRealtime(dataType: Int) {
        // Realtime uploads use only NET_TYPE_ALL_NET; there is no Wi-Fi-only realtime task.
        TrackUploadTask(appId, UploadType.REALTIME.value(), dataType, EventNetType.NET_TYPE_ALL_NET, trackEventDao, remoteConfigManager).sendUploadRequest()
    }

    fun canUpload(): Boolean {
        // Both the global allowUpload flag and a live network are required. A log line is written
        // only when the result is false.
        return (GlobalConfigHelper.allowUpload && NetworkUtil.isNetworkAvailable(GlobalConfigHelper.context)).also { isCanUpload ->
            if (!isCanUpload) {
                Logger2.logger.debug(
                    "UploadTaskStart",
                    "appId=[$appId], flush isCanUpload:$isCanUpload"
                )
            }
        }
    }
}
