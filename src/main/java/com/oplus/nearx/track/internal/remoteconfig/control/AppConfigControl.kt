/*
 * Binds one business's remote configuration to caller callbacks. The constructor builds the module
 * name from the business id and environment. For example, businessId 123 with isTest true gives
 * "compass_123_test" and isCa false. getKeys lists the four per-business keys for the base
 * control. Each subscribe method asks cloudConfigCtrl for a typed service on one key and forwards
 * every emitted entity to the caller's function on the io scheduler. Each subscribe call stores
 * its Disposable in its own field, replacing any earlier one. If the service has no data stream,
 * the call does nothing and that field becomes null.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.jalrovik.tracklog.logger
import com.jalrovik.remoteconfig.BaseConfigControl
import com.heytap.nearx.tangramconfig.observable.Disposable
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.IAppConfigFlexibleService
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.IAppConfigService
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.IEventBlackEntityService

/**
 * @param isTest 云控环境 false 正式 true 测试
 */
class AppConfigControl(businessId: Long, isTest: Boolean) : BaseConfigControl(
    if (isTest) "compass_%s_test".format(businessId) else "compass_%s".format(businessId),
    moduleId = GlobalConfigHelper.getRegion(), isCa = !isTest
) {

    private var entitySubscription: Disposable? = null

    private var flexibleSubscription: Disposable? = null

    private var blackEntitySubscription: Disposable? = null

    private var eventRuleSubscription: Disposable? = null

    /**
     * With businessId 123 this is "BUSINESS_123_CONFIG"; the flexible, ban-list and event-rule
     * keys below follow the same pattern with their own suffix, and none of the four depends on
     * isTest.
     */
    private val configKey = "BUSINESS_%s_CONFIG".format(businessId)

    private val flexibleConfigKey = "BUSINESS_%s_CONFIG_FLEXIBLE".format(businessId)

    private val banListKey = "BUSINESS_%s_BanList_V3".format(businessId)

    private val eventRuleKey = "BUSINESS_%s_EventRule_V3".format(businessId)

    /**
     * Builds a new list on every call with all four keys, the event-rule key first.
     */
    override fun getKeys(): ArrayList<String> {
        return ArrayList<String>().apply {
            add(eventRuleKey)
            add(configKey)
            add(flexibleConfigKey)
            add(banListKey)
        }
    }

    fun subscribeAppConfigEntityControl(function: (entity: AppConfigEntity) -> Unit) {
        // A failure in the stream is only logged with its message, so the caller's function is
        // never told that the config could not be delivered.
        entitySubscription = cloudConfigCtrl.create(IAppConfigService::class.java, configKey, 1).data?.subscribeOn(
            Scheduler.io())?.subscribe(function) { error ->
            logger.e("AppConfigControl", "appConfig subscribe error: ${error.message}")
        }
    }

    fun subscribeAppConfigFlexibleEntityControl(function: (entity: AppConfigFlexibleEntity) -> Unit) {
        flexibleSubscription = cloudConfigCtrl.create(IAppConfigFlexibleService::class.java, flexibleConfigKey, 1).data?.subscribeOn(
            Scheduler.io())?.subscribe(function) { error ->
            logger.e("AppConfigControl", "appFlexibleConfig subscribe error: ${error.message}")
        }
    }

    /**
     * Each emission hands the caller the whole ban list of EventBlackEntity at once rather than
     * one item at a time.
     */
    fun subscribeBlackEntityControl(function: (entity: List<EventBlackEntity>) -> Unit) {
        blackEntitySubscription = cloudConfigCtrl.create(IEventBlackEntityService::class.java, banListKey, 1).data?.subscribeOn(
            Scheduler.io())?.subscribe(function) { error ->
            logger.e("AppConfigControl", "blackEntity subscribe error: ${error.message}")
        }
    }

}
