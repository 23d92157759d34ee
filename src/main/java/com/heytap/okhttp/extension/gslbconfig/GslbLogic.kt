/*
 * Subscribes once to the gslb entity list from a TangramConfigCtrl. On each delivered list it
 * keeps only entries whose gslbValue parses as numbers and merges entries that share a url by
 * joining their values with ';'. It then writes each url and value pair into the gslb cache of the
 * HttpDns service found in the HeyCenter.
 */
package com.heytap.okhttp.extension.gslbconfig

import com.jalrovik.cloudconfig.CloudConfigRequest
import com.jalrovik.dns.DnsService
import com.heytap.httpdns.HttpDns
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.concurrent.CopyOnWriteArrayList

class GslbLogic {

    /**
     * Set only once, under the lock; later calls return without subscribing again.
     */
    @Volatile
    private var subscribed = false

    fun setCloudConfigCtrl(ctrl: TangramConfigCtrl, center: HeyCenter) {
        // The unlocked read skips the lock on repeated calls, and the recheck inside the lock
        // stops two racing first calls from both subscribing.
        if (!subscribed) {
            synchronized(this) {
                if (subscribed) return
                subscribed = true
            }
            ctrl.create(CloudConfigRequest::class.java).gslbEntities().subscribe { cloudConfigList: List<GslbEntity> ->
                // keep only entries whose values are all numbers separated by ";" and ","
                val cloudConfigListFilter = cloudConfigList.filter {
                    try {
                        val ipPort = it.gslbValue
                        val ipPorts = ipPort.split(";")
                        for (ipPrt in ipPorts) {
                            val oneIpAndPorts = ipPrt.split(",")
                            for (item in oneIpAndPorts) {
                                // toLong throws on any non-numeric piece, including an empty one,
                                // so '1,2;3' passes while 'a,1', an empty value or a trailing ';'
                                // drops the entry.
                                item.toLong()
                            }
                        }
                        true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                }
                // merge the values of entries that share the same url
                val outList = CopyOnWriteArrayList<GslbEntity>()
                var isExist = false
                cloudConfigListFilter.forEach { outer ->
                    if (outList.size != 0) {
                        outList.forEach { it ->
                            if (outer.url == it.url) {
                                // The first entry seen for a url is mutated in place, so values
                                // '1' and then '2' under the same url end up stored as '1;2'.
                                it.gslbValue = "${it.gslbValue};${outer.gslbValue}"
                                isExist = true
                                return@forEach
                            }
                        }
                    }
                    if (!isExist) {
                        outList.add(outer)
                    }
                    isExist = false
                }
                // If the HeyCenter has no HttpDns service or it has no gslb cache, the entry is
                // skipped and the callback does not fail.
                outList.forEach {
                    ((center.d(DnsService::class.java) as HttpDns?)?.gslbCache?.value
                        ?: return@forEach).put(it.url, it.gslbValue)
                }
            }
        }
    }
}
