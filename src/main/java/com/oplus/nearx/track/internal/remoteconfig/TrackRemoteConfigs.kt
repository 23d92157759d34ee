package com.oplus.nearx.track.internal.remoteconfig

import com.jalrovik.config.AppConfigHolder
import com.oplus.nearx.track.TrackApi
import java.util.concurrent.ConcurrentHashMap

/**
 * The remote configuration of one app id as its readers see it: the holder (event rules, filters,
 * hosts) that the app id's RemoteAppConfigManager fills.
 */
internal class TrackRemoteConfig(val configHolder: AppConfigHolder)

private val remoteConfigs = ConcurrentHashMap<Long, TrackRemoteConfig>()

internal val TrackApi.remoteConfig: TrackRemoteConfig
    get() = remoteConfigs.getOrPut(appId) { TrackRemoteConfig(AppConfigHolder()) }
