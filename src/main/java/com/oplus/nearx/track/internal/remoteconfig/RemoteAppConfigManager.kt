package com.oplus.nearx.track.internal.remoteconfig

import android.os.Handler

import com.jalrovik.feedback.support.SdkUtils.runIfEnabled
import com.jalrovik.dn.LogManager
import com.jalrovik.tracklog.logger
import com.jalrovik.logging.runOnLogThread
import com.jalrovik.remote.CheckAppConfigRunnable
import com.jalrovik.remote.IRemoteAppConfig
import com.jalrovik.remote.RemoteConfigListener
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.remoteconfig.control.AppConfigControl
import com.oplus.nearx.track.internal.remoteconfig.control.GlobalDomainControl
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

/**
 * @Description: appConfig配置获取
 */
internal class RemoteAppConfigManager(val handler: Handler, val appId: Long) : IRemoteAppConfig {

    /**
     * The holder comes from the track API registered for this appId, so every write below changes
     * the config other components read for that app, not a private copy.
     */
    val configHolder = ContextManager.getTrackApi(appId).remoteConfig.configHolder

    /**
     * Holds a random hash upload delay; it is drawn again only at construction and after each
     * accepted appConfig, so reads between those points return the same value.
     */
    var hashUploadTime = 0L

    override val bizHost: String
        get() = configHolder.bizHost

    /**
     * Resets the shared holder to empty defaults, replacing anything already stored for this
     * appId, and only then draws hashUploadTime so the draw uses the default hashTimeFrom and
     * hashTimeUntil.
     */
    init {
        configHolder.appConfig = AppConfigEntity()
        configHolder.flexibleConfig = AppConfigFlexibleEntity()
        configHolder.bizHost = ""
        configHolder.techHost = ""
        configHolder.eventRuleMap = mapOf()
        configHolder.blackEventMap = mapOf()
        hashUploadTime = calcHashUploadTime()
    }

    override val uploadIntervalTime: Long
        get() {
            // The larger of the global minimum and this app's interval wins, with 1000 as a floor;
            // for example, global 2000 and app 5000 give 5000, and both at 0 give 1000.
            val interval = RemoteGlobalConfigManager.minInterval

            val uploadTime = Math.max(interval, configHolder.appConfig.uploadIntervalTime
                    ).coerceAtLeast(1000L)

            logger.log("RemoteConfigManager", "appId=[$appId] getUploadIntervalTime: $uploadTime")
            return uploadTime
        }

    override val balanceHeadSwitch: Long
        get() {
            logger.log("RemoteConfigManager", "appId=[$appId] getBalanceHeaderSwitch: ${configHolder.appConfig.balanceHeadSwitch}")
            return configHolder.appConfig.balanceHeadSwitch
        }
    override val balanceFlushIntervalTime: Long
        get() {
            logger.log("RemoteConfigManager", "appId=[$appId] getBalanceFlushIntervalTime: ${configHolder.appConfig.balanceFlushIntervalTime}")
            return configHolder.appConfig.balanceFlushIntervalTime
        }

    override val isBalanceSwitch: Boolean
        get() {
            logger.log("RemoteConfigManager", "appId=[$appId] getBalanceSwitch: ${configHolder.appConfig.balanceSwitch}")
            return configHolder.appConfig.balanceSwitch
        }
    override val hashUploadIntervalTime: Long
        get() {
            logger.log("RemoteConfigManager", "appId=[$appId] getHashUploadIntervalTime: $hashUploadTime")
            return hashUploadTime
        }

    override val techHost: String
        get() = configHolder.techHost

    override val isEnableUploadTrack: Boolean
        get() {

            logger.log("RemoteConfigManager", "appId=[$appId] enableUploadTrack: ${configHolder.flexibleConfig.enableUploadTrack}")
            return configHolder.flexibleConfig.enableUploadTrack
        }

    /**
     * Registers four subscriptions on appConfigControl; each safe call does nothing when the
     * control is null, so init must create the control before calling this.
     */
    fun checkAppConfigControlUpdate(isTest: Boolean) {
        appConfigControl?.subscribeAppConfigEntityControl {
            logger.log("RemoteConfigManager", "appId=[$appId] isTestDevice=[$isTest] query appConfig success... appConfig result: $it")

            it.let {
                // Each field is clamped into a fixed range before it is stored; for example,
                // uploadIntervalCount 250 becomes 100, 10 becomes 30, and 60 stays unchanged.
                if (it.uploadIntervalCount > 100) {
                    it.uploadIntervalCount = 100
                }
                if (it.uploadIntervalCount < 30) {
                    it.uploadIntervalCount = 30
                }
                if (it.uploadIntervalTime > 300000) {
                    it.uploadIntervalTime = 300000
                }
                if (it.uploadIntervalTime < 5000) {
                    it.uploadIntervalTime = 5000
                }
                if (it.hashTimeFrom > 21600000) {
                    it.hashTimeFrom = 21600000
                }
                if (it.hashTimeFrom < 15000) {
                    it.hashTimeFrom = 15000
                }
                if (it.hashTimeUntil > 21600000) {
                    it.hashTimeUntil = 21600000
                }
                if (it.hashTimeUntil < 15000) {
                    it.hashTimeUntil = 15000
                }
                if (it.hashUploadIntervalCount > 500) {
                    it.hashUploadIntervalCount = 500
                }
                if (it.hashUploadIntervalCount < 100) {
                    it.hashUploadIntervalCount = 100
                }
                // This upper bound is one day in milliseconds, written as 24 * 60 * 60 * 1000.
                if (it.balanceIntervalTime > 24 * 60 * 60 * 1000L) {
                    it.balanceIntervalTime = 24 * 60 * 60 * 1000L
                }
                if (it.balanceIntervalTime < 15000L) {
                    it.balanceIntervalTime = 15000L
                }
                if (it.balanceFlushIntervalTime > 604800000L) {
                    it.balanceFlushIntervalTime = 604800000L
                }
                if (it.balanceFlushIntervalTime < 15000) {
                    it.balanceFlushIntervalTime = 15000
                }

                // The clamped entity replaces the holder's appConfig first, so the hashUploadTime
                // draw on the next line already sees the new hashTimeFrom and hashTimeUntil.
                configHolder.appConfig = it
                hashUploadTime = calcHashUploadTime()
                logger.log("RemoteConfigManager", "appId=[$appId] isTestDevice=[$isTest] query appConfig success update hashUploadTime:$hashUploadTime")
                val isSupportHLog = LogManager.logAvailable
                logger.log("RemoteConfigManager", "isSupportHLog--->$isSupportHLog,enableHLog--->${it.enableHLog}")
                // LogManager is set up only when logging is available and the config enables it;
                // when enableHLog is false, LogManager is left as it was.
                if (isSupportHLog && it.enableHLog) {
                    LogManager.getInstance().init(GlobalConfigHelper.context)
                    LogManager.getInstance().uploadEnabled = it.enableHLog
                }
                logger.log("HLog", "appId=[$appId], HLog function is ${it.enableHLog}")
            }
        }
        appConfigControl?.subscribeAppConfigFlexibleEntityControl {
            logger.log("RemoteConfigManager", "appId=[$appId] isTestDevice=[$isTest] query appConfigFlexibleEntity success... appConfigFlexibleEntity result: $it")
            configHolder.flexibleConfig = it
            // Turning enableUploadTrack off stops uploading right away through the control, in
            // addition to changing what isEnableUploadTrack reports.
            if (!it.enableUploadTrack) {
                appConfigControl?.stopUpload()
            }
        }

        appConfigControl?.subscribeEventRuleEntity({

            // An empty rule list leaves the previous eventRuleMap in place rather than clearing
            // it.
            if (it.isNotEmpty()) {
                ConcurrentHashMap<String, EventRuleEntity>().also { map ->

                    it.forEach {
                        // Keys take the form eventType_eventId, so eventType 1 and eventId "click"
                        // give "1_click"; when two rules share a key, the later one in the list
                        // replaces the earlier.
                        map["${it.eventType}_${it.eventId}"] = it
                    }

                    configHolder.eventRuleMap = map
                }
            }

            // An empty result sets firstRequestEventRule to true and persists it; a non-empty
            // result clears both the in-memory flag and the stored flag, and only writes when the
            // flag was set.
            val isFirstRequestEventRule = (it.isNotEmpty())
            if (!isFirstRequestEventRule) {
                ContextManager.getTrackApi(this.appId).firstRequestEventRule = true
                SharePreferenceHelper.getSp(this.appId).putBoolean("is_first_request_event_rule", true)
                logger.notice("RemoteConfigManager", "appId=[$appId] isTestDevice=[$isTest] query appConfig success... eventRule result is empty allow upload")
            } else {
                if (ContextManager.getTrackApi(this.appId).firstRequestEventRule) {
                    ContextManager.getTrackApi(this.appId).firstRequestEventRule = false
                    SharePreferenceHelper.getSp(this.appId).putBoolean("is_first_request_event_rule", false)
                }
            }
            // The listener is told the rules loaded before the bitmap sync below runs, because
            // that sync is posted to the log thread.
            listener?.onLoaded()
            logger.log("RemoteConfigManager", "appId=[$appId] isTestDevice=[$isTest] query appConfig success... eventRule result: $it")

            eventRuleLoaded = true
            // keep each rule's stored bitmap config in step with the loaded rules
            runOnLogThread {
                ContextManager.getTrackApi(appId).remoteConfig.configHolder.eventRuleMap.entries.forEach { entry ->
                    val eventRuleEntity = entry.value
                    // A rule is written only when a value is already stored or its new
                    // bitMapConfig is non-zero, so zero-valued rules never create keys, while a
                    // stored non-zero value can be overwritten with 0.
                    if (eventRuleEntity != null &&
                            (SharePreferenceHelper.getSp(appId).getLong(entry.key + "_dcc", 0L) != 0L ||
                                    eventRuleEntity.bitMapConfig != 0L)) {
                        SharePreferenceHelper.getSp(appId).putLong(
                                entry.key + "_dcc", eventRuleEntity.bitMapConfig)
                    }
                }
            }
        }, {
            // Only eventRule failures reach the listener's onError; the other three subscriptions
            // register no error callback here.
            listener?.onError(appId)
            logger.log("RemoteConfigManager", "appId=[$appId] isTestDevice=[$isTest] eventRule subscribe error: ${it.message}")
        })

        appConfigControl?.subscribeBlackEntityControl {
            // As with event rules, an empty blacklist keeps the previous blackEventMap and builds
            // the same eventType_eventId keys.
            if (it.isNotEmpty()) {
                ConcurrentHashMap<String, EventBlackEntity>().also { map ->

                    it.forEach {
                        map["${it.eventType}_${it.eventId}"] = it
                    }

                    configHolder.blackEventMap = map
                }
            }
            logger.log("RemoteConfigManager", "appId=[$appId] isTestDevice=[$isTest] query appConfig success... blackEventRule result: $it")
        }
    }

    fun getDisableNetConnectedFlush(): Boolean {
        logger.log("RemoteConfigManager", "appId=[$appId] getDisableNetConnectedFlush: ${configHolder.appConfig.disableNetConnectedFlush}")
        return configHolder.appConfig.disableNetConnectedFlush
    }

    /**
     * Picks a delay between the two hash bounds, whichever is smaller, and lifts both up to the
     * global minimum interval.
     */
    fun calcHashUploadTime(): Long {
        val interval1 = configHolder.appConfig.hashTimeFrom
        val interval2 = configHolder.appConfig.hashTimeUntil
        val min = Math.min(interval1, interval2)
        val max = Math.max(interval1, interval2)

        val minInterval = RemoteGlobalConfigManager.minInterval

        // The upper bound is kept at least 1000 above the lower bound, so nextLong never receives
        // an empty range; for example, from 15000, until 15000 and minimum 20000 give a lower
        // bound of 20000 and an upper bound of max(15000, 21000) = 21000.
        return Random.nextLong(min.coerceAtLeast(minInterval), max.coerceAtLeast(min.coerceAtLeast(minInterval) + 1000))
    }

    fun init(isTest: Boolean) {

        //通过域名配置拿global

        logger.log("RemoteConfigManager", "appId=[$appId] init appConfig starting... isTestDevice=[$isTest]")
        // The domain control is created and subscribed before any appConfig work, so bizHost and
        // techHost may still be empty strings until its result arrives.
        this.globalDomainControl = GlobalDomainControl(appId, isTest)
        this.globalDomainControl?.subscribeControl {
            runIfEnabled {
                logger.log("RemoteConfigManager", "appId=[$appId] isTestDevice=[$isTest] query appConfig success... globalDomain result: $it")
            }

            // Only the BIZ and TECH tags set hosts, and a repeated tag lets the last entry win;
            // the whole list is stored in areaHosts whatever the tags are.
            it.forEach {
                when (it.tag) {
                    "BIZ" -> {
                        this.configHolder.bizHost = it.host
                    }
                    "TECH" -> {
                        this.configHolder.techHost = it.host
                    }
                    else -> {
                        logger.d("AppGlobalCloudConfig", "globalDomain tag not in [BIZ,TECH]")
                    }
                }
            }

            this.configHolder.areaHosts = it
        }


        // Schedules a refresh of the domain config 3000 ms later on the given handler.
        handler.postDelayed(RefreshGlobalDomainRunnable(this, isTest),
                3000L)

        // The control must exist before checkAppConfigControlUpdate runs, or every subscription in
        // it is skipped.
        this.appConfigControl = AppConfigControl(appId, isTest)
        this.checkAppConfigControlUpdate(isTest)

        handler.postDelayed(CheckAppConfigRunnable(this, isTest), 3000L)

        // When the second value of productVersion is 0, the stored first-request flag is forced to
        // true before it is read back below.
        val versionCode = appConfigControl?.clientContext?.productVersion()

        if (versionCode != null && versionCode.second == 0) {
            SharePreferenceHelper.getSp(appId).putBoolean("is_first_request_event_rule", true)
        }
        // Reads the persisted flag with a default of true, so an app with nothing stored starts
        // out treating the next event rule request as the first.
        ContextManager.getTrackApi(appId).firstRequestEventRule = SharePreferenceHelper.getSp(appId).getBoolean("is_first_request_event_rule", true)
    }

    /**
     * Replaces the previous GlobalDomainControl with a fresh one, subscribes it the same way init
     * does, and posts another RefreshGlobalDomainRunnable 3000 ms later.
     */
    fun refreshGlobalDomain(isTest: Boolean) {
        this.globalDomainControl = GlobalDomainControl(appId, isTest)
        this.globalDomainControl?.subscribeControl {
            runIfEnabled {
                logger.log("RemoteConfigManager", "appId=[$appId] isTestDevice=[$isTest] query appConfig success... globalDomain result: $it")
            }
            it.forEach {
                when (it.tag) {
                    "BIZ" -> {
                        this.configHolder.bizHost = it.host
                    }
                    "TECH" -> {
                        this.configHolder.techHost = it.host
                    }
                    else -> {
                        logger.d("AppGlobalCloudConfig", "globalDomain tag not in [BIZ,TECH]")
                    }
                }
            }

            this.configHolder.areaHosts = it
        }

        handler.postDelayed(RefreshGlobalDomainRunnable(this, isTest),
                3000L)
    }

    /**
     * Passes the update to the global, domain and app controls in that order, and any control that
     * is still null is skipped.
     */
    fun notifyUpdate(event: Int, productId: String) {
        logger.log("RemoteConfigManager", "appId=[$appId] ===notifyUpdate===")
        logger.log("RemoteGlobalConfigManager", "notifyUpdate globalConfig...")

        RemoteGlobalConfigManager.globalConfigControl?.notifyUpdate(event, productId)
        globalDomainControl?.notifyUpdate(event, productId)
        appConfigControl?.notifyUpdate(event, productId)
    }

    /**
     * Set by init and replaced on each refreshGlobalDomain, so notifyUpdate reaches only the
     * newest domain control.
     */
    var globalDomainControl: GlobalDomainControl? = null

    /**
     * Stays null until init runs, and until then checkAppConfigControlUpdate and notifyUpdate do
     * nothing for app config.
     */
    internal var appConfigControl: AppConfigControl? = null

    internal var listener: RemoteConfigListener? = null

    /**
     * Becomes true after the first successful event rule result and is never reset in this class.
     */
    var eventRuleLoaded = false
}
