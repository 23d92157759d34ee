package com.jalrovik.config

import com.heytap.nearx.tangramconfig.AreaHostEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity

/**
 * The telemetry config of one app as last loaded from the cloud: its configs, upload hosts,
 * event rules and ban list, keyed by "eventType_eventId".
 */
class AppConfigHolder {
    var appConfig = AppConfigEntity()
    var flexibleConfig = AppConfigFlexibleEntity()
    var bizHost = ""
    var techHost = ""
    var areaHosts: List<AreaHostEntity> = listOf()
    var eventRuleMap: Map<String, EventRuleEntity> = mapOf()
    var blackEventMap: Map<String, EventBlackEntity> = mapOf()

    /** The ban list as the event recorder reads it. */
    val filterMap: Map<String, EventBlackEntity>
        get() = blackEventMap
}
