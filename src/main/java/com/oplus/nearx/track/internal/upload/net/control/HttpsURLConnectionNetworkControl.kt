/*
 * Sends one TrackRequest over HttpsURLConnection and turns the reply, or any exception, into a
 * TrackResponse. execute first installs a process-wide default SSL socket factory. It then opens
 * the connection, sets the method and headers, connects, writes any POST body, and reads the
 * status, headers and body. The connection field is assigned inside execute, so
 * applyRequestProperties is only valid after that assignment.
 */
package com.oplus.nearx.track.internal.upload.net.control

import android.annotation.SuppressLint
import android.content.Context
import android.net.SSLSessionCache
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.jalrovik.control.BaseNetworkControl
import com.jalrovik.data.TrackRequest
import com.jalrovik.data.TrackResponse
import com.jalrovik.ssl.SSLUtil
import com.jalrovik.tracklog.logger as trackLogger
import java.io.DataOutputStream
import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

/**
 * HttpsURLConnection 普通网络请求接口实现
 *
 */
class HttpsURLConnectionNetworkControl(
    timeoutMill: Long,
    trackRequest: TrackRequest
) : BaseNetworkControl(timeoutMill, trackRequest) {


    private lateinit var connection: HttpsURLConnection

    /**
     * Returns null if the cache directory cannot be created or opened, so the factory is then
     * built without a session cache.
     */
    private fun createSessionCache(): SSLSessionCache? {
        return try {
            SSLSessionCache(GlobalConfigHelper.context.getDir("track_sslcache", Context.MODE_PRIVATE))
        } catch (tr: Throwable) {
            null
        }
    }

    @Suppress("DEPRECATION")
    @SuppressLint("TrackFun")
    private fun initDefaultSslSocketFactory() {
        val context = SSLContext.getInstance("TLS")
        context.init(null, null, null)

        // The SSLUtil factory is used only when both the trust manager and the factory are
        // non-null. The early return keeps the plain TLS fallback below from replacing it.
        SSLUtil.getSSLTrustManager()?.let { trust ->
            SSLUtil.getTlsSSLSocketFactory(trust, createSessionCache())?.apply {
                HttpsURLConnection.setDefaultSSLSocketFactory(this)
                return
            }
        }

        // Fallback: a TLS context initialised with nulls, which means the platform's default key
        // managers, trust managers and random source.
        HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
    }

    @SuppressLint("TrackFun")
    override fun execute(): TrackResponse {
        return try {
            initDefaultSslSocketFactory()

            val url = buildUrl()
            val isPost = trackRequest.method == "POST"
            // A URL that does not open an HttpsURLConnection makes this cast throw, and execute
            // then returns the 400 response.
            connection = url.openConnection() as HttpsURLConnection
            connection.apply {
                requestMethod = trackRequest.method
                if (isPost) {
                    doOutput = true
                    doInput = true
                }
            }

            applyRequestProperties()

            trackLogger.debug("RequestNet_HttpConnection", "requestUrl=[$url]")
            // Request properties cannot be set after connect(), so the sign header must be added
            // before the connect() call below.
            if (isPost && trackRequest.body != null) {
                connection.setRequestProperty("sign", trackRequest.sign)
            }
            connection.connect()

            // body
            if (isPost) {
                val bs = trackRequest.body
                bs?.let {
                    val os = connection.outputStream
                    val outputStream = DataOutputStream(os)
                    outputStream.write(bs)
                    outputStream.flush()
                    outputStream.close()
                }
            }

            // response
            val input = if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                connection.inputStream
            } else {
                connection.errorStream
            }
            var bytes: ByteArray? = null
            runCatching {
                input.use { stream ->
                    bytes = stream.readBytes()
                }
            }
            val b = TrackResponse(
                connection.responseCode,
                connection.responseMessage,
                connection.headerFields.mapNotNull { entry ->
                    if (entry.key == null || entry.value.isNullOrEmpty()) {
                        null
                    } else {
                        entry.key to entry.value.joinToString()
                    }
                }.toMap(),
                bytes ?: byteArrayOf(),
                connection.contentLength.toLong(),
                trackRequest.extraData
            )
            b
        } catch (e: Exception) {
            trackLogger.error("TAPHTTP_DEFAULT_NetworkAdapter", "Request error $e, url = ${trackRequest.url}")
            // Every caught exception becomes code 400 with the exception message, no headers, an
            // empty body and length 0.
            TrackResponse(400, e.message ?: "", mutableMapOf(), byteArrayOf(), 0, trackRequest.extraData)
        }

    }

    // properties
    protected fun applyRequestProperties() {
        // Sets each header on the connection, so it needs connection to be assigned already and
        // must run before connect().
        trackRequest.header.forEach {
            connection.setRequestProperty(it.key, it.value)
        }
    }

}
