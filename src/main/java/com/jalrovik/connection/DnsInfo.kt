package com.jalrovik.connection

import java.net.InetAddress

/**
 * A host and the addresses its DNS lookup gave; null while nothing was resolved.
 */
class DnsInfo(@JvmField val host: String, @JvmField var dnsResult: List<InetAddress>? = null)
