package com.jalrovik.network

/** Told when the HTTP-DNS lookup has new host lists or has resolved one host. */
interface DnsResolveListener {
    fun onHostsUpdated(hosts: ArrayList<String>)

    fun onHostResolved(host: String, ips: ArrayList<String>)
}
