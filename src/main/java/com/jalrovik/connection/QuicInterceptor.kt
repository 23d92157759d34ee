/*
 * Interceptor step that obtains an exchange codec for the request and then passes control down the
 * chain. It reads the ping interval and retry setting from the client and picks a stream limit
 * from the optional QUIC configuration. It then asks the transmitter for an exchange finder and
 * codec, stores the codec on the transmitter under its lock, and calls proceed with that codec and
 * the transmitter's connection.
 */
package com.jalrovik.connection

import com.jalrovik.http.RealInterceptorChain
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.quicconfig.QuicConfigLogic
import okhttp3.OkHttpClient
import okhttp3.internal.connection.RouteException
import java.io.IOException

class QuicInterceptor(val client: OkHttpClient) : okhttp3.j {
    @Throws(IOException::class)
    override fun a(chain: RealInterceptorChain): okhttp3.m = with(chain) {
        val request = this.request
        val transmitter = this.transmitter

        eventListener.l(call)

        // True for any value of request.b_3 other than GET, and passed to the exchange finder.
        val doExtraChecks = request.b_3 != "GET"
        val pingIntervalMillis = client.pingIntervalMillis()
        val retryOnConnectionFailure = client.retryOnConnectionFailure()

        // Stays 1 unless heyCenter is set, QuicConfigLogic is registered and returns a config
        // whose enable is nonzero and max_concurrent_streams is at least 1; a config value of 0
        // keeps 1, a value of 6 gives 6.
        var maxConcurrentStreams = 1
        val heyConfig = client.heyCenter()
        heyConfig?.let {
            val hubble = HeyCenter.i
            if (HeyCenter.a_2.b(QuicConfigLogic::class.java) != null) {
                val logic = HeyCenter.a_2.b(QuicConfigLogic::class.java) as QuicConfigLogic
                val quicConfig = logic.b(heyConfig.a, heyConfig.b)
                quicConfig?.let {
                    if (quicConfig.enable != 0) {
                        if (quicConfig.max_concurrent_streams >= 1) {
                            maxConcurrentStreams = quicConfig.max_concurrent_streams.toInt()
                        }
                    }
                }
            }
        }
        val connection = try {
            val exchangeFinder = transmitter.newExchangeFinder(this, pingIntervalMillis, retryOnConnectionFailure,
                    doExtraChecks, request, maxConcurrentStreams)
            val ret = exchangeFinder.newCodec(client, this, transmitter)
            synchronized(transmitter.lock) {
                transmitter.codec = ret
            }
            ret
        } catch (e: IOException) {
            throw RouteException(e)
        }

        proceed(request, transmitter, connection, transmitter.connection())
    }
}
