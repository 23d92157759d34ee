package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import java.util.concurrent.ConcurrentHashMap

private val remoteConfigs = ConcurrentHashMap<Long, RemoteAppConfigManager>()

/** The remote configuration of this app id (its event rules, filters and hosts): one per app id. */
internal val TrackApi.remoteConfig: RemoteAppConfigManager
    get() = remoteConfigs.getOrPut(appId) { RemoteAppConfigManager(GlobalConfigHelper.postHandler.value, appId) }
