/*
 * Links the config library's ConfigParser contract to this app's config types: given a requested
 * config class, it returns the config code to load and -1 as the second value. Two codes come from
 * the AppConfig and SdkConfig passed in at construction, and the other codes are fixed strings.
 */
package com.jalrovik.config2

import com.jalrovik.appservice.AppConfigService
import com.jalrovik.appsetting.AppConfig
import com.jalrovik.calltimeout.CallTimeoutsConfig
import com.jalrovik.connpool.ConnectionsConfig
import com.jalrovik.gslb.GslbConfig
import com.jalrovik.hubble.HubbleConfig
import com.jalrovik.quic.QuicConfig
import com.jalrovik.retryurl.RetryUrlConfig
import com.jalrovik.sdksetting.SdkConfig
import com.jalrovik.tlsreuse.TlsReuseConfig
import com.jalrovik.trace.SampleRatioProvider
import com.jalrovik.weaknet.AppBackRunningDetectConfig
import com.jalrovik.weaknet.AppRunningDetectConfig
import com.heytap.nearx.tangramconfig.api.ConfigParser

class ConfigInfoParser(
    @JvmField val appConfig: AppConfig,
    @JvmField val sdkConfig: SdkConfig
) : ConfigParser {
    /**
     * Matching uses Class equality, so only the exact listed class hits; a subclass or
     * implementation of, say, GslbConfig falls to the else branch and gets an empty code. Every
     * branch pairs its code with -1.
     */
    override fun configInfo(service: Class<*>): Pair<String, Int> {
        return when (service) {
            AppConfigService::class.java -> appConfig.configCode to -1
            SampleRatioProvider::class.java -> sdkConfig.configCode to -1
            RetryUrlConfig::class.java -> "RetryUrl" to -1
            GslbConfig::class.java -> "GSLB" to -1
            CallTimeoutsConfig::class.java -> "CallTimeoutsConfig" to -1
            ConnectionsConfig::class.java -> "ConnectionsConfig" to -1
            QuicConfig::class.java -> "QuicConfig" to -1
            HubbleConfig::class.java -> "HubbleConfig" to -1
            AppRunningDetectConfig::class.java -> "WeakNetDetect_AppRunningDetect" to -1
            AppBackRunningDetectConfig::class.java -> "WeakNetDetect_AppBackRunningDetect" to -1
            TlsReuseConfig::class.java -> "TlsReuseConfig" to -1
            else -> "" to -1
        }

    }
}
