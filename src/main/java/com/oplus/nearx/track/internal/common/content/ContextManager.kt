/*
 * Keeps one TrackApi per appId in a concurrent map and reads app ids and app configs through
 * TrackCommonDbManager's common DAO. getTrackApiConfig first obtains the TrackApi, reloads its
 * cached config from the database when needed, then hands the result to the callback.
 */
package com.oplus.nearx.track.internal.common.content

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.storage.db.TrackCommonDbManager
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import java.util.concurrent.ConcurrentHashMap

internal object ContextManager {

    private val trackApis = ConcurrentHashMap<Long, TrackApi>()

    /**
     * 获取所有appId
     */
    @JvmStatic
    fun getAllAppIds(): Array<Long> {
        val commonDao = TrackCommonDbManager.context
            .let { TrackCommonDbManager.commonDao }
        // A null query result becomes an empty array.
        return commonDao.queryAppIds() ?: emptyArray()
    }

    fun getTrackApi(appId: Long): TrackApi {

        val trackApi = trackApis[appId]
        return if (trackApi == null) {
            synchronized(this) {
                // Checked again under the lock so that two threads missing the fast path still
                // create only one TrackApi for an appId.
                trackApis[appId] ?: run {
                    val trackApi = TrackApi(appId)
                    trackApis.putIfAbsent(appId, trackApi)
                }

                trackApis[appId]!!
            }
        } else {
            trackApi
        }
    }

    /**
     * 获取 trackapi config
     */
    fun getTrackApiConfig(appId: Long, block: (AppConfig?) -> Unit) {
        val trackApi = getTrackApi(appId)

        val config = trackApi.appConfig
        // 缓存中缺少 customHead 或 channel 时从数据库读取
        if (config?.customHead.isNullOrEmpty() || config?.channel.isNullOrEmpty()) {

            // If the database also has no config, the cached one, possibly null, is kept and
            // passed on.
            TrackCommonDbManager.context.let { TrackCommonDbManager.commonDao.queryAppConfig(trackApi.appId) }
                ?.let {
                    trackApi.appConfig = it
                }
        }

        block.invoke(trackApi.appConfig)
    }
}
