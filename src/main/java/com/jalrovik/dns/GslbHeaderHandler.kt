/*
 * Stores any TAP-GSLB response header in the GSLB cache for the URL, and hands any TAP-GSLB-KEY
 * value to the DNS service.
 */
package com.jalrovik.dns

import com.jalrovik.gslb.GslbCache
import com.jalrovik.network.HeaderHandler
import com.heytap.httpdns.a_2

class GslbHeaderHandler(val dnsService: a_2) : HeaderHandler {
    override fun onHeaders(url: String, callback: Function1<String?, String?>) {
        callback.invoke("TAP-GSLB")?.let { (dnsService.j_2.value as GslbCache).update(url, it) }
        callback.invoke("TAP-GSLB-KEY")?.let { dnsService.h.a(it) }
    }
}
