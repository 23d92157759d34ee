/*
 * Subscribes to per-app domain host lists from the "global-domain_1281" module in the feedback
 * region. The key comes from appId and the test flag; for example, appId 7 with test true gives
 * "BUSINESS_7_DOMAIN_TEST". getKeys reports only that key. subscribeControl passes each host list
 * emitted by AreaHostService to the caller on the io scheduler.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.jalrovik.tracklog.logger
import com.jalrovik.remoteconfig.BaseConfigControl
import com.heytap.nearx.tangramconfig.AreaHostEntity
import com.heytap.nearx.tangramconfig.AreaHostService
import com.heytap.nearx.tangramconfig.observable.Disposable
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

class GlobalDomainControl(appId: Long, test: Boolean) : BaseConfigControl(moduleName = "global-domain_1281", moduleId = GlobalConfigHelper.feedbackRegion, isCa = false) {

    private val domainKey = if (test) "BUSINESS_%s_DOMAIN_TEST".format(appId) else "BUSINESS_%s_DOMAIN".format(appId)

    private var subscription: Disposable? = null

    override fun getKeys(): ArrayList<String> {
        return ArrayList<String>().apply {
            add(domainKey)
        }
    }

    /**
     * Unlike the data streams in the other controls, observeHosts is chained without a null-safe
     * step; a stream error is only logged with its message, so function simply receives nothing
     * more.
     */
    fun subscribeControl(function: (hosts: List<AreaHostEntity>) -> Unit) {
        subscription = cloudConfigCtrl.create(AreaHostService::class.java, domainKey, 1).observeHosts().subscribeOn(Scheduler.io())
            .subscribe(function) { error ->
                logger.e("GlobalDomainControl", "subscribe error: ${error.message}")
            }
    }

}
