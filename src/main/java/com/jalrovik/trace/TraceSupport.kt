/*
 * Fills a TraceSegment from a finished call. Nothing is recorded at DEFAULT level, and that
 * includes untagged requests. At any other level it attaches DNS, connection and SSL timings from
 * the call's request record, then sets the method name according to the level. When the URL host
 * is a dotted IPv4 literal and a Host header is present, the host text in the recorded names is
 * replaced with the header value.
 */
package com.jalrovik.trace

import com.jalrovik.utils.CommonUtils
import com.jalrovik.webext.CommonHelper
import com.heytap.trace.TraceLevel
import com.heytap.trace.TraceSegment
import okhttp3.Call
import okhttp3.HttpUrl

object TraceSupport {

    /**
     *  给segment赋值
     */
    fun fillSegment(segment: TraceSegment, call: Call) {
        val callRecord = CommonHelper.getCallRequestRecord(call)
        val originRequest = call.request()
        val level = CommonUtils.getRequestTag(originRequest)?.traceLevel

        val curLevel = level ?: TraceLevel.DEFAULT

        if (curLevel == TraceLevel.DEFAULT) {
            return
        }

        // With no call record these attachments hold the text "null", because toString is applied
        // to a null value.
        segment.addAttachment("dnsEndTime", callRecord?.dnsEndTime.toString())
        segment.addAttachment("dnsStartTime", callRecord?.dnsStartTime.toString())
        // Uses fallbackStartTime when connectStartTime is 0, and "0" when there is no record at
        // all.
        val time = callRecord?.let {
            if (it.connectStartTime == 0L) it.fallbackStartTime else it.connectStartTime
        } ?: 0L
        segment.addAttachment(
            "networkRequestStartTime",
            time.toString()
        )
        segment.addAttachment("sslStartTime", callRecord?.sslStartTime.toString())
        segment.addAttachment("sslEndTime", callRecord?.sslEndTime.toString())

        //check is ip
        var isIP = false
        val url = call.request().url.url
        val hostAttr = call.request().headers.get("Host")
        val host = call.request().url.host
        val ipRegex = "^((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}$"
        if (ipRegex.toRegex().matches(host)) {
            // isIP is set only when the host is an IP literal and a non-empty Host header is
            // present.
            isIP = !hostAttr.isNullOrEmpty()
        }

        when (curLevel) {
            // method name is the url without its query
            TraceLevel.URI -> {
                val path = stripQuery(url)
                val name = if (isIP && hostAttr != null) {
                    host.toRegex().replace(path, hostAttr)
                } else {
                    path
                }
                segment.setMethodName(name)
            }
            // method name is scheme://host[:port], the rest of the url goes to the "uri" attachment
            TraceLevel.HOST -> {
                val protocol = call.request().url.scheme
                val port = call.request().url.port
                val realPort =
                    if (port != -1 && port != HttpUrl.defaultPort(protocol)) {
                        ":${port}"
                    } else {
                        ""
                    }
                segment.setMethodName("$protocol://$host$realPort")

                val hitIndex = url.indexOf('/', protocol.length + 3)
                var uri = if (hitIndex > 0) {
                    url.substring(hitIndex)
                } else {
                    ""
                }
                uri = if (isIP && hostAttr != null) {
                    host.toRegex().replace(uri, hostAttr)
                } else {
                    uri
                }
                // The attachment is prefixed with the URL's host, not the Host header, even when
                // the path was rewritten.
                segment.addAttachment("uri", host + uri)
            }
            // method name is the whole url
            TraceLevel.FULL -> {
                val name = if (isIP && hostAttr != null) {
                    host.toRegex().replace(url, hostAttr)
                } else {
                    url
                }
                segment.setMethodName(name)
            }
            else -> {
            }
        }
    }

    /**
     * Cuts at the first '?': "a/b?c=1" becomes "a/b", and a URL without '?' comes back unchanged.
     */
    fun stripQuery(url: String): String {
        val qIndex = url.indexOf("?")
        return if (qIndex >= 0) {
            url.substring(0, qIndex)
        } else {
            url
        }
    }

}
