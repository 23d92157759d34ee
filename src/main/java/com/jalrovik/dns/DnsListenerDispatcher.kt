/*
 * Fans each DNS event out to every registered listener still reachable; listeners are held weakly
 * so collected ones are skipped, and the copy-on-write list tolerates registration during
 * dispatch.
 */
package com.jalrovik.dns

import com.jalrovik.network.DnsResolveListener
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object DnsListenerDispatcher : DnsResolveListener {
    val listeners = CopyOnWriteArrayList<WeakReference<DnsResolveListener>>()
    override fun onHostsUpdated(hosts: ArrayList<String>) {
        listeners.forEach { it.get()?.onHostsUpdated(hosts) }
    }

    override fun onHostResolved(host: String, ips: ArrayList<String>) {
        listeners.forEach { it.get()?.onHostResolved(host, ips) }
    }
}
