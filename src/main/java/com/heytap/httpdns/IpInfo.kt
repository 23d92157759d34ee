package com.heytap.httpdns

import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One address the HTTP DNS gave for a host: how it was resolved (dnsType), how long it is valid
 * (ttl, expire), its carrier, port and weight, the domain unit set it belongs to, and its recent
 * failures. inetAddress and inetAddressList are the resolved addresses requests connect to.
 */
class IpInfo(
    var host: String = "",
    var dnsType: Int = 0,
    var ttl: Long = 0L,
    var carrier: String = "",
    var ip: String = "",
    var port: Int = 0,
    var weight: Int = 0,
    var dnUnitSet: String = "",
    var failCount: Int = 0,
    var failTime: Long = 0L,
    var failMsg: String? = null,
    var expire: Long = 0L
) {
    var inetAddress: InetAddress? = null
    var inetAddressList: CopyOnWriteArrayList<InetAddress>? = null

    override fun toString(): String =
        "IpInfo(host=$host, ip=$ip, port=$port, dnsType=$dnsType, weight=$weight, ttl=$ttl, carrier=$carrier, dnUnitSet=$dnUnitSet)"
}
