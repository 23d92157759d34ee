package com.jalrovik.component

import java.util.concurrent.ConcurrentHashMap

/**
 * The retry count that the DNS config gives each host; a host it names nothing for has none.
 */
class HostRetryProvider {
    val retryCounts = ConcurrentHashMap<String, Int>()

    fun getRetryCount(host: String): Int? = retryCounts[host]
}
