/*
 * Rewrites each DNS response for its host. It looks up the host's strategy string in
 * IPSwitcherCenter, runs randomWeight over the returned IPs using the center's per-IP weights,
 * then filters each IP's addresses through the IpStrategy built from that string. It returns a
 * rebuilt response carrying the filtered copies, the strategy and a code. The code is 100 only
 * when a strategy was found and at least one address survived; otherwise it is 120, and an unknown
 * or missed strategy is also reported to the stat handler.
 */
package com.heytap.ipswitcher

import com.jalrovik.dns.DnsResponse
import com.jalrovik.interceptor.DnsInterceptor
import com.jalrovik.httpdns.HttpDnsLogger as Logger
import com.jalrovik.strategy.IpStrategy
import com.jalrovik.switcher.IPSwitcherCenter
import com.heytap.common.util.randomWeight
import com.heytap.httpdns.IpInfo
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList

internal class StrategyInterceptor(
    val ipSwitcherCenter: IPSwitcherCenter,
    private val logger: Logger?
) : DnsInterceptor {

    private val tag = "StrategyInterceptor"
    /**
     * Response code for any miss: an empty strategy, no IPs from the chain, or nothing left after
     * filtering.
     */
    private val defaultStrategy = 120

    @Throws(UnknownHostException::class)
    override fun intercept(chain: DnsInterceptor.Chain): DnsResponse {
        val request = chain.request()
        // The chain runs first, so weighting and filtering always work on the downstream result.
        val response = chain.proceed(request)

        // 获取新策略
        var responseStrategy: Int
        val httpStrategy = ipSwitcherCenter.strategyOf(request.target().host())
        if (httpStrategy.isEmpty()) {
            responseStrategy = defaultStrategy
            ipSwitcherCenter.statHandler()?.let {
                it.logEvent("strategy_unknown", "host" to request.target().host(), "strategy" to httpStrategy)
            }
        } else {
            responseStrategy = 100 // 一般流程都生效
        }

        // Built even from an empty string, and this same object is attached to the response.
        val strategy = IpStrategy.Factory.create(httpStrategy)
        logger?.log(tag, "the strategy of host ${request.target().host()} is $httpStrategy ${if (responseStrategy == defaultStrategy) ",strategy miss match" else " "}")

        // 进行IP权重加权
        val ipInfos = response.ipList()
        if (ipInfos.isNullOrEmpty()) {
            responseStrategy = defaultStrategy
            logger?.log(tag, "unavailable host:${request.target().host()}, cannot get any ip address")
        } else {
            logger?.log(tag, "before random weight: $ipInfos")
            // The logs around this call show ipInfos before and after the weights from
            // ipSwitcherCenter are applied.
            randomWeight(ipInfos) {
                ipSwitcherCenter.weightOf(it)
            }
            logger?.log(tag, "after random weight: $ipInfos")
        }

        // Example: if two IpInfos come back and the strategy rejects every address of one, only
        // one copy is left here.
        val availableIpInfos = filterIps(ipInfos, strategy)?.toList()

        // 按策略过滤后没有可用的IP
        if (availableIpInfos.isNullOrEmpty()) {
            responseStrategy = defaultStrategy
            logger?.log(tag, "unavailable host:${request.target().host()}, cannot get any ip address")
            ipSwitcherCenter.statHandler()?.let {
                it.logEvent("strategy_missed", "host" to request.target().host(), "strategy" to httpStrategy)
            }
        }

        return response.newBuilder()
            .code(responseStrategy)
            .strategy(strategy)
            .ipList(availableIpInfos)
            .build()
    }

    // ip过滤器
    private fun filterIps(ipInfos: MutableList<IpInfo>?, strategy: IpStrategy): MutableList<IpInfo>? {
        val list = mutableListOf<IpInfo>()
        ipInfos?.let {
            for (ip in ipInfos) {
                val filterIps = ip.inetAddressList?.let { it1 ->
                    strategy.filter(
                        it1
                    )
                }
                // An entry whose inetAddressList is null, or whose filtered list is empty, is
                // dropped.
                if (filterIps.isNullOrEmpty()) {
                    continue
                }

                // A copy keeps the chain's IpInfo untouched; it gets only the kept addresses, and
                // the first of them as inetAddress.
                val newIp = copyIpInfo(ip)
                newIp.inetAddressList = CopyOnWriteArrayList(filterIps)
                newIp.inetAddress = filterIps.first()
                list.add(newIp)
            }
        }

        return list
    }

    // 拷贝自原IP对象属性值
    private fun copyIpInfo(ipInfo: IpInfo): IpInfo {
        // No address fields are passed here; filterIps sets them on the copy right after.
        return IpInfo(
            ipInfo.host,
            ipInfo.dnsType,
            ipInfo.ttl,
            ipInfo.carrier,
            ipInfo.ip,
            ipInfo.port,
            ipInfo.weight,
            ipInfo.dnUnitSet,
            ipInfo.failCount,
            ipInfo.failTime,
            ipInfo.failMsg,
            ipInfo.expire
        )
    }

}
