/*
 * Subscribes to the tracking global configuration published under the fixed name "50351" in the
 * feedback region, with isCa false in both environments. The test flag only picks the config name,
 * which is the single key getKeys reports. subscribeControl forwards each emitted list of
 * GlobalConfigEntity to the caller on the io scheduler and logs errors.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.jalrovik.tracklog.logger
import com.jalrovik.remoteconfig.BaseConfigControl
import com.heytap.nearx.tangramconfig.observable.Disposable
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.GlobalConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.IGlobalConfigService

class GlobalConfigControl(private val test: Boolean) : BaseConfigControl("50351", moduleId = GlobalConfigHelper.feedbackRegion, isCa = false) {

    private val configName = if (test) "TrackGlobalConfig3_test" else "TrackGlobalConfig3"

    private var subscription: Disposable? = null

    override fun getKeys(): ArrayList<String> {
        return ArrayList<String>().apply {
            add(configName)
        }
    }

    /**
     * If the service yields no data stream, subscription is set to null and function is never
     * called; a stream error reaches only the logger.
     */
    fun subscribeControl(function: (entity: List<GlobalConfigEntity>) -> Unit) {
        subscription = cloudConfigCtrl.create(IGlobalConfigService::class.java, configName, 1).data?.subscribeOn(
            Scheduler.io())?.subscribe(function) { error ->
            logger.e("GlobalConfigControl", "subscribe error: ${error.message}")
        }
    }
}
