/*
 * Resolves a DNS request through one of two HTTP DNS sources before falling back to the rest of
 * the interceptor chain. Flags in the request extras pick the route. A force-local flag passes the
 * request straight on. Otherwise the domain-unit logic is used when it is enabled and the
 * CODE_HOST_NOT_IN_WHITE_LIST flag is set, and the all-net lookup is used when that is enabled. A
 * route that yields no addresses also proceeds down the chain, while a non-empty list is answered
 * directly with a DnsResponse. All-net lookups share per-host sub objects that are
 * reference-counted and released once no lookup holds them.
 */
package com.heytap.httpdns.dns

import com.jalrovik.interceptor.DnsChain
import com.jalrovik.interceptor.DnsInterceptor
import com.jalrovik.log.HttpDnsLogger
import com.jalrovik.model.DnsResponse
import com.jalrovik.util.IpUtils
import com.heytap.httpdns.allnetHttpDns.AllnetDnsSub
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList
import com.heytap.httpdns.IpInfo

class DnsCombineInterceptor(
    private val dnsCombineLogic: DnsCombineLogic,
    private val logger: HttpDnsLogger?,
    private val domainUnitEnable: Boolean,
    private val allNetHttpDnsEnable: Boolean) : DnsInterceptor {

    override fun intercept(chain: DnsChain): DnsResponse {
        val request = chain.request
        // An extras value that is missing or not a Boolean counts as false, here and for the
        // white-list flag.
        val domainForceLocalDns = request.extras[CODE_FORCE_LOCAL] as? Boolean ?: false
        val ipList: List<IpInfo>? = if (!domainForceLocalDns) {
            val isHostNotInWhiteList = request.extras[CODE_HOST_NOT_IN_WHITE_LIST] as? Boolean ?: false
            if (domainUnitEnable && isHostNotInWhiteList) {
                logger?.logDebug(TAG, "enter domain unit and ipList", null)
                val dnsIndex = request.dnsIndex
                val host = dnsIndex.host
                val cachedDnUnitSet = dnsCombineLogic.domainUnitLogic.getDnUnitSet(host)
                // lookupIpList returns a result code, an IP list and a callback. Code 1 triggers a
                // refresh and then a second lookup against the same cached set. Code 2 starts a
                // refresh that is given the callback and keeps the list already found. Any other
                // code uses the list as found.
                val predictivefix = if (cachedDnUnitSet != null) {
                    dnsCombineLogic.logger.logDebug(
                        "DnsUnionLogic",
                        "dns unit cache hit $dnsCombineLogic for $host, start lookup from cache",
                        null
                    )
                    val (result, cachedIpList, onRefreshed) = dnsCombineLogic.lookupIpList(dnsIndex, cachedDnUnitSet)
                    var lookedUpIpList = cachedIpList
                    if (result == 1) {
                        dnsCombineLogic.logger.logInfo("DnsUnionLogic", "ip list refresh now")
                        dnsCombineLogic.refreshDnUnitAndDnsList(dnsIndex.host, false, true, true) {}
                        lookedUpIpList = dnsCombineLogic.lookupIpList(dnsIndex, cachedDnUnitSet).second
                    } else if (result == 2) {
                        dnsCombineLogic.logger.logInfo("DnsUnionLogic", "ip list async refresh")
                        dnsCombineLogic.refreshDnUnitAndDnsList(dnsIndex.host, true, false, false, onRefreshed)
                    }
                    Pair(cachedDnUnitSet, lookedUpIpList)
                } else {
                    // With no cached set, a refresh runs first and the set is read again; if it is
                    // still missing, an empty string is looked up.
                    dnsCombineLogic.refreshDnUnitAndDnsList(dnsIndex.host, false, true, true) {}
                    dnsCombineLogic.logger.logDebug("DnsUnionLogic", "pull dns unit and ip list sync", null)
                    val dnUnitSet = dnsCombineLogic.domainUnitLogic.getDnUnitSet(host) ?: ""
                    Pair(dnUnitSet, dnsCombineLogic.lookupIpList(dnsIndex, dnUnitSet).second)
                }
                // The chosen set is recorded in the request extras under DOMAIN_UNIT_SET, even
                // when it is empty.
                request.extras["DOMAIN_UNIT_SET"] = predictivefix.first
                predictivefix.second
            } else if (allNetHttpDnsEnable) {
                logger?.logDebug(TAG, "dns unit ignore,for not in white list enter all net dns", null)
                val host = request.dnsIndex.host
                val url = request.url
                // When the request may not use the network, the sub is asked to answer from its
                // cache only.
                val onlyCache = !request.allowNetwork
                var allnetIpList: List<IpInfo>? = null
                val allnetLogic = AllnetHttpDnsLogic.instance
                if (allnetLogic != null && allnetLogic.enabled) {
                    // Empty hosts and IP literals are skipped, which leaves the list null so the
                    // request proceeds down the chain.
                    if (host.isEmpty()) {
                        allnetLogic.logger.logVerbose("AllnetHttpDnsLogic", "ignore empty host. url:$url", null)
                    } else if (IpUtils.isIpAddress(host)) {
                        allnetLogic.logger.logVerbose("AllnetHttpDnsLogic", "ignore ip. host($host)", null)
                    } else {
                        val sub: AllnetDnsSub
                        // The sub is looked up or created, and its count raised, under the subMap
                        // lock, so a concurrent release cannot remove it between those steps.
                        synchronized(allnetLogic.subMap) {
                            val existing = allnetLogic.subMap[host]
                            if (existing != null) {
                                sub = existing
                                allnetLogic.logger.logInfo("AllnetHttpDnsLogic", "get exist sub($host)")
                            } else {
                                sub = AllnetDnsSub(host, allnetLogic.env, allnetLogic.deviceResource, allnetLogic.dnsConfig)
                                allnetLogic.subMap[host] = sub
                                allnetLogic.logger.logInfo("AllnetHttpDnsLogic", "create sub($host)")
                            }
                            // the reference count keeps the sub cached while lookups are running
                            synchronized(sub.lock) {
                                sub.refCount++
                            }
                        }
                        val appConfig = allnetLogic.appConfig
                        val appId = appConfig.appId
                        val appSecret = appConfig.appSecret
                        try {
                            // Lookups on one sub run one at a time, and the finally block lowers
                            // the count even when lookup throws.
                            synchronized(sub) {
                                sub.logger.logInfo("AllnetDnsSub", "getDnsListImpl. start lookup url:$url, onlyCache:$onlyCache")
                                allnetIpList = sub.lookup(url, appId, appSecret, onlyCache)
                                sub.logger.logInfo("AllnetDnsSub", "getDnsListImpl. lookup over. url:$url, onlyCache:$onlyCache")
                            }
                        } finally {
                            synchronized(sub.lock) {
                                sub.refCount--
                            }
                        }
                        // Release is decided under the subMap lock: when isReferenced reports
                        // false, the IP cache is cleared and the entry removed, so the next
                        // request for this host creates a new sub.
                        synchronized(allnetLogic.subMap) {
                            if (!sub.isReferenced()) {
                                sub.ipCache.clear()
                                allnetLogic.subMap.remove(host)
                                allnetLogic.logger.logInfo("AllnetHttpDnsLogic", "sub ($host) cache release")
                            } else {
                                allnetLogic.logger.logInfo("AllnetHttpDnsLogic", "sub($host) still in the cache")
                            }
                        }
                        val found = allnetIpList
                        if (found != null) {
                            for (info in found) {
                                try {
                                    // IPv4 strings are turned into bytes and paired with the host
                                    // name without a lookup, while IPv6 literals go through
                                    // getByName. A failure is only logged, so that entry stays in
                                    // the list with its addresses unset.
                                    if (IpUtils.isIpv4(info.ip)) {
                                        val byAddress = InetAddress.getByAddress(info.host, IpUtils.ipv4ToBytes(info.ip))
                                        info.inetAddress = byAddress
                                        info.inetAddressList = CopyOnWriteArrayList(listOf(byAddress))
                                    } else if (IpUtils.isIpv6(info.ip)) {
                                        val byName = InetAddress.getByName(info.ip)
                                        info.inetAddress = byName
                                        info.inetAddressList = CopyOnWriteArrayList(listOf(byName))
                                    }
                                } catch (e: UnknownHostException) {
                                    allnetLogic.logger.logWarning("AllnetHttpDnsLogic", "create inetAddress fail ${info.ip}")
                                }
                            }
                            if (found.size > 0) {
                                allnetLogic.logger.logDebug("AllnetHttpDnsLogic", "lookup ext dns $found", null)
                            }
                        }
                    }
                }
                allnetIpList
            } else {
                logger?.logDebug(TAG, "dns unit ignore,for not in white list and allNetHttpDnsEnable=$allNetHttpDnsEnable inWhite=$isHostNotInWhiteList", null)
                // An empty list, like a null one, makes the request proceed down the chain.
                emptyList()
            }
        } else {
            logger?.logDebug(TAG, "domain force local dns", null)
            return chain.proceed(request)
        }

        // Only a non-empty list is answered here, and the response carries a mutable copy of it.
        if (ipList.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        return DnsResponse(chain.request, null, null, ipList.toMutableList(), 100, "", null, 1)
    }

    companion object {
        private const val TAG = "DnsCombineInterceptor"
        /**
         * Keys read from the request extras to choose the route.
         */
        private const val CODE_FORCE_LOCAL = "CODE_FORCE_LOCAL"
        private const val CODE_HOST_NOT_IN_WHITE_LIST = "CODE_HOST_NOT_IN_WHITE_LIST"
    }
}
