package com.jalrovik.ssl

import android.net.SSLCertificateSocketFactory
import android.net.SSLSessionCache
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** TLS socket factories for the telemetry uploads, trusting the platform's certificates. */
object SSLUtil {

    /** The platform's default X509 trust manager, or null when there is none. */
    @JvmStatic
    fun getSSLTrustManager(): X509TrustManager? = runCatching {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
    }.getOrNull()

    /** A TLS factory with trust, reusing sessions through cache when one is given. */
    @JvmStatic
    fun getTlsSSLSocketFactory(trust: X509TrustManager, cache: SSLSessionCache?): SSLSocketFactory? = runCatching {
        if (cache != null) {
            @Suppress("DEPRECATION")
            SSLCertificateSocketFactory.getDefault(0, cache) as SSLSocketFactory
        } else {
            SSLContext.getInstance("TLS").apply { init(null, arrayOf(trust), null) }.socketFactory
        }
    }.getOrNull()
}
