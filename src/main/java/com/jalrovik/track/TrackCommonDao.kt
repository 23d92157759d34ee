package com.jalrovik.track

import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds

/** The telemetry data shared by all app ids: which app ids recorded, and their configs. */
interface TrackCommonDao {
    fun saveAppIds(appIds: AppIds)
    fun queryAppIds(): Array<Long>?
    fun saveCustomHead(appConfig: AppConfig)
    fun saveAppConfig(appConfig: AppConfig)
    fun queryAppConfig(appId: Long): AppConfig?
}
