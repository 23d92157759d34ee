/*
 * Sends a DNS request over HTTP and tries a series of servers in turn until `request.predicate`
 * accepts the output of `request.onResult`. It first tries each server IP from `hostContainer`
 * once, then the container's domain, then each backup host, reached through the server that
 * `HostService` finds for that domain. `requestDnsServer` builds the URL and headers, signs the
 * request or sends the stored key, and passes the returned `TAP-GSLB-KEY` back to
 * `deviceResource`. The actual call goes through `sendRequest`, which lets the optional
 * interceptor wrap the handler.
 */
package com.heytap.httpdns.serverHost

import com.jalrovik.dns.DnsRequest
import com.jalrovik.dns.DnsResult
import com.jalrovik.dns.Header
import com.jalrovik.env.Env
import com.jalrovik.http.HttpRequest
import com.jalrovik.http.HttpResponse
import com.jalrovik.iinterface.DeviceInfo
import com.jalrovik.iinterface.HostService
import com.jalrovik.iinterface.IRequestHandler
import com.jalrovik.interceptor.Interceptor
import com.jalrovik.logger.Logger
import com.jalrovik.selector.Selector
import com.jalrovik.url.UrlBuilder
import com.heytap.httpdns.env.DeviceResource
import com.heytap.nearx.taphttp.core.HeyCenter
import java.io.IOException

internal class DnsServerClient(
    private val env: Env,
    private val logger: Logger?,
    private val interceptor: Interceptor?,
    private val hostContainer: DnsServerHostGet,
    private val deviceResource: DeviceResource
) {
    /**
     * Exceptions from the send and from result building become a failed `DnsResult`, so `execute`
     * keeps trying other servers instead of throwing.
     */
    private fun <RESULT> requestDnsServer(address: String, hostInHeader: String?, request: DnsRequest<RESULT>): DnsResult {
        val urlBuilder = UrlBuilder.parse("${address}${request.path}")
       request.queryParams.forEach {
           urlBuilder.addQuery(it.key, it.value)
       }
        val url = urlBuilder.build()

        val headerBuilder = HttpRequest.Builder()
            .url(url)
        if (hostInHeader != null) {
            headerBuilder.header("Host", hostInHeader)
        }
        headerBuilder.header("Connection", "Close")
        with(Header.DEFAULT){
            headerBuilder.header(name, value)
        }

        // The `!!` throws if no `DeviceInfo` service is registered. It runs before the try block,
        // so that error reaches the caller of `execute`.
        val deviceInfo = HeyCenter.getService(DeviceInfo::class.java)!!
        headerBuilder.header("Package-Name", deviceInfo.packageName)

        // Sends either a signature computed for this address or the stored key, not both.
        if (request.useGslb){
            headerBuilder.header("TAP-GSLB", deviceResource.gslbSign(address))
        } else {
            headerBuilder.header("TAP-GSLB-KEY", deviceResource.gslbKey())
        }
        request.headers.forEach {
            headerBuilder.header(it.key, it.value)
        }
        // Sets all three timeout values to 2_000.
        headerBuilder.timeouts(2_000, 2_000, 2_000)

        logger?.log(TAG, "request dns server: ${urlBuilder.build()} ,header:${headerBuilder.headersString()}, hostInHeader:$hostInHeader, fast:true")
        try {
            val httpResponse = sendRequest(headerBuilder.build())
            val gslbKey = httpResponse?.headers?.get("TAP-GSLB-KEY")
            // Passes along whatever the response carried, including null when the header or
            // response is missing.
            deviceResource.updateGslbKey(gslbKey)
            return DnsResult.create(TAG, url, httpResponse, request.extra, env, logger)
        } catch (e: Exception){
            logger?.log(TAG, "dns server failed $e")
            return DnsResult(null, false, null, e.toString())
        }
    }

    /**
     * Returns the first result the predicate accepts. If none is accepted, it returns the last
     * `onResult` output, or null if no server was tried.
     */
    fun <RESULT> execute(request: DnsRequest<RESULT>): RESULT? {
        val serverIps = hostContainer.serverHostList().toMutableList()
        if (serverIps.isNotEmpty()){
            do {
                // Each pick is removed from the copy, so every IP is tried at most once. The `!!`
                // throws if the selector returns null.
                val selectIp = Selector.Default.pick(serverIps)!!
                serverIps.remove(selectIp)
                val info = hostContainer.resolveAddress(selectIp)
                // IPs that `resolveAddress` cannot map are skipped without a request.
                if (info != null){
                    val dnsResult = requestDnsServer(info.first, info.second, request)
                    val result = request.onResult?.invoke(dnsResult)
                    // A null predicate or a false answer moves on to the next server.
                    if (request.predicate?.invoke(result) == true){
                        return result
                    }
                }
            } while (serverIps.size > 0)
        }

        val domain = hostContainer.domain()
        var result: RESULT? = null
        if (domain.isNotEmpty()){
            logger?.log(TAG, "get $domain ip info is null and retry use domain ")
            val dnsResult = requestDnsServer(domain, null, request)
            result = request.onResult?.invoke(dnsResult)
            if (request.predicate?.invoke(result) == true){
                return result
            }
        }

        val ports = hostContainer.backupHosts()
        if (ports.isNotEmpty()){
            // Every backup entry looks up the same server for `domain`. The entry is placed after
            // that server's scheme as the address, and the server's host is sent as the Host
            // header.
            ports.forEach {port ->
                if (port != null && port.isNotEmpty()){
                    val hostService = HeyCenter.getService(HostService::class.java)
                    val serverAddress = hostService?.findServer(domain)
                    if (serverAddress != null){
                        val dnsResult = requestDnsServer(
                            "${serverAddress.scheme}://$port",
                            serverAddress.host,
                            request
                        )
                        result = request.onResult?.invoke(dnsResult)
                        if (request.predicate?.invoke(result) == true){
                            return result
                        }
                    }

                }
            }

        }
        return result
    }


    @Throws(IOException::class)
    fun sendRequest(request: HttpRequest): HttpResponse? {
        val handle = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler
        // If there is no interceptor, or its call yields null, the handler is called directly.
        return interceptor?.intercept(request, "GET") { handle.handle(request) } ?: handle.handle(request)
    }

    companion object {
        private const val TAG = "DnsServerHost.Client"
    }
}
