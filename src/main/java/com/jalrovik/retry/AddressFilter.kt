/*
 * Contract for reducing a list of resolved addresses to the IPv4 ones that a caller should use.
 */
package com.jalrovik.retry

import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

interface AddressFilter {
    fun filterIpv4Addresses(addresses: CopyOnWriteArrayList<InetAddress>): MutableList<InetAddress>
}
