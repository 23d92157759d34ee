/*
 * Builds a StdId from DeviceIdUtils on demand and caches it in this instance. getCachedStdId only
 * returns the cache, while getStdId runs initStdId when the cache is empty; initStdId can also be
 * run ahead of time through InitStdIdAction.
 */
package com.oplus.nearx.track.internal.common.content

import android.content.Context
import android.os.SystemClock
import com.jalrovik.base.BaseHelper
import com.jalrovik.buildinfo.ApkBuildInfo
import com.jalrovik.stdid.DeviceIdUtils
import com.jalrovik.tracklog.logger
import com.jalrovik.stdid.StdId
import com.oplus.nearx.track.internal.common.TrackEnv

/**
 * @Description apk 相关信息类
 * 现在只用来存放 deviceId 相关信息的类
 */
internal class DefaultApkBuildInfo(private val context: Context) : ApkBuildInfo {
    /**
     * Stays null when DeviceIdUtils reports no support, so each later getStdId call tries again.
     */
    private var stdId: StdId? = null

    override fun getCachedStdId(): StdId? {
        return stdId
    }

    override fun getStdId(): StdId? {
        return stdId ?: run {
            initStdId()
            stdId
        }
    }

    internal fun initStdId() {
        // 只在第一次的时候需要同步
        synchronized(this) {
            // Rechecked inside the lock so concurrent callers build the id only once.
            if (stdId != null) {
                logger.debug(
                    "DefaultApkBuildInfo",
                    "StdIDSDK buildStdId but stdId is not null"
                )
                return
            }

            val costTimeStart = SystemClock.elapsedRealtime()

            // Initialised before isSupported and the id getters are queried.
            DeviceIdUtils.init(context)

            if (DeviceIdUtils.isSupported()) {
                val vaid = DeviceIdUtils.getVaid()
                // OUID is read only when its status is true; otherwise an empty string is stored.
                val ouid = if (DeviceIdUtils.getOuidStatus()) {
                    BaseHelper.getIdValue(
                        8,
                        "OUID"
                    )
                } else {
                    logger.debug(
                        "DefaultApkBuildInfo",
                        "getOUIDStatus is [${DeviceIdUtils.getOuidStatus()}]"
                    )
                    ""
                }

                this@DefaultApkBuildInfo.stdId = StdId(vaid, ouid)

                // The id itself is logged only in the TEST environment.
                if (GlobalConfigHelper.env == TrackEnv.TEST) {
                    logger.debug(
                        "DefaultApkBuildInfo",
                        "stdId=[$stdId]"
                    )
                }
            } else {
                logger.warn(
                    "DefaultApkBuildInfo",
                    "StdIDSDK isSupported[${DeviceIdUtils.isSupported()}]"
                )
            }

            // Elapsed milliseconds for the whole attempt, whether supported or not.
            val durTime = SystemClock.elapsedRealtime() - costTimeStart
            logger.debug(
                "DefaultApkBuildInfo",
                "StdIDSDK get time=[$durTime]"
            )
        }
    }
}
