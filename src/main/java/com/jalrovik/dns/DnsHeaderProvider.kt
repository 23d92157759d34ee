/*
 * Builds extra request headers for a URL from one of two sources chosen by type. Type 0 casts
 * source to the HTTP DNS service and builds routing headers for the URL's host. Any other type
 * casts source to TangramConfigCtrl and returns only a config version header and a client header.
 */
package com.jalrovik.dns

import android.net.Uri
import android.util.Base64
import com.jalrovik.gslb.GslbCache
import com.jalrovik.network.HeaderProvider
import com.heytap.httpdns.a_2
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

class DnsHeaderProvider(val type: Int, val source: Any) : HeaderProvider {
    override fun headersFor(url: String): Map<String, String> {
        when (type) {
            TYPE_HTTP_DNS -> {
                val dns = source as a_2
                val host = Uri.parse(url).host
                // A URL without a host yields no headers at all.
                if (host.isNullOrEmpty()) return emptyMap()
                val headerMap = linkedMapOf<String, String>()
                // Skipped when the service's stored flag forces local DNS for this host; otherwise
                // TAP-SET is present, empty unless a set name other than special-null-set is
                // found.
                if (dns.h.c.getBoolean(GSLB_FORCE_LOCAL_DNS_KEY + host, false).not()) {
                    headerMap[HEADER_TAP_SET] = ""
                    val tapSet = dns.g_3?.g_3?.b(host)
                    if (tapSet != null && tapSet != "special-null-set") {
                        headerMap[HEADER_TAP_SET] = tapSet
                    }
                }
                val cache = dns.j_2.value as GslbCache
                linkedMapOf(
                        HEADER_TAP_GSLB to ""
                ).apply {
                    // Format is hostVersion,globalCmdVersion; for example host version 5 and
                    // global 12 give 5,12, with 0 used when no global value is stored.
                    this[HEADER_TAP_GSLB] = "${cache.hostVersion(host)},${cache.prefs.getLong(GSLB_CMD_VER_GLOBAL_KEY, 0)}"
                    // This flag is read from the GSLB cache preferences, separately from the check
                    // above.
                    if (cache.prefs.getBoolean(GSLB_FORCE_LOCAL_DNS_KEY + host, false)) {
                        this[HEADER_LOCAL_DNS] = "1"
                    }
                    // linkedMapOf keeps insertion order, so TAP-SET comes first, then TAP-GSLB and
                    // LOCAL-DNS, then Route-Data.
                    headerMap.putAll(this)
                }
                val stringBuilder = StringBuilder().apply {
                    // Seven fields, starting with the literal 1, are joined by SEPARATOR, then
                    // encoded as UTF-8 and Base64 without line wrapping.
                    append("1").append(SEPARATOR)
                            .append(dns.h.d.deviceId()).append(SEPARATOR)
                            .append(dns.b.getAppVersion()).append(SEPARATOR)
                            .append(dns.h.d.sdkVersion()).append(SEPARATOR)
                            .append(dns.h.d.productCode()).append(SEPARATOR)
                            .append(dns.b.getRegion()).append(SEPARATOR)
                            .append(dns.b.aug())
                }
                headerMap[HEADER_ROUTE_DATA] = String(
                        Base64.encode(stringBuilder.toString().toByteArray(charset = Charsets.UTF_8), Base64.NO_WRAP)
                )
                return headerMap
            }
            else -> {
                val config = source as TangramConfigCtrl
                val version = config.productVersion()
                // The second element of productVersion must be a Number; for example a pair of abc
                // and 7 gives abc:7.
                return mapOf(
                        HEADER_TAP_APP_CONF_VER to "${version.first}:${(version.second as Number).toInt()}",
                        HEADER_GSLB_OK_HTTP to "okhttp/3.12.12.343"
                )
            }
        }
    }

    companion object {
        private const val SEPARATOR = '\u0001'
        private const val TYPE_HTTP_DNS = 0 // This is HttpDns.
        private const val HEADER_TAP_SET = "TAP-SET"
        private const val HEADER_TAP_GSLB = "TAP-GSLB"
        private const val HEADER_LOCAL_DNS = "LOCAL-DNS"
        private const val HEADER_ROUTE_DATA = "Route-Data"
        private const val GSLB_FORCE_LOCAL_DNS_KEY = "gslb_force_local_dns_"
        private const val GSLB_CMD_VER_GLOBAL_KEY = "gslb_cmd_ver_global"
        private const val HEADER_TAP_APP_CONF_VER = "TAP-APP-CONF-VER" // This is TangramConfig.
        private const val HEADER_GSLB_OK_HTTP = "GSLB-OKHTTP" // This is TangramConfig.
    }
}
