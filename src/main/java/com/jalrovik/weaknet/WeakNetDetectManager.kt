package com.jalrovik.weaknet

import com.jalrovik.httpdns.HttpDnsLogger

/**
 * The weak-network detection switches of the OkHttp extension: hubble (network quality counters)
 * is recorded only while its flag is on; off until switched on.
 */
class WeakNetDetectManager private constructor(val logger: HttpDnsLogger) {
    @Volatile
    var enabledHubble: Boolean = false

    fun isEnabledHubbleFlag(): Boolean = enabledHubble

    companion object {
        @Volatile
        private var instance: WeakNetDetectManager? = null

        @JvmStatic
        fun getInstance(logger: HttpDnsLogger): WeakNetDetectManager? =
            instance ?: synchronized(this) { instance ?: WeakNetDetectManager(logger).also { instance = it } }
    }
}
