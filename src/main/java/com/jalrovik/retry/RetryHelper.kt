/*
 * Helpers for the HTTP stack's retry and failure handling. The main one, shouldRetry, decides
 * whether a connect failure or DNS failure may be retried: it compares a per-request counter
 * stored in RequestTag with the larger of two configured limits, and bumps that counter when it
 * allows a retry. Other helpers evict pooled connections after certain failures, filter addresses
 * down to non-loopback IPv4, resolve the account-init provider through Router, log failed
 * preconditions, compare nullable values and build US-locale date patterns.
 */
package com.jalrovik.retry

import com.jalrovik.component.HostRetryProvider
import com.jalrovik.connection.DnsInfo
import com.jalrovik.ext.unboxIntOrZero
import okhttp3.internal.http.RealInterceptorChain
import com.jalrovik.requesttag.RequestTag
import com.jalrovik.log.Logger2
import com.jalrovik.provider.SignInProvider as PushService
import com.jalrovik.router.Router
import com.jalrovik.tracklog.TrackLoggerHolder as TrackLogger2
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.retry.RetryLogic
import com.platform.account.api.IAccountInitProvider
import okhttp3.OkHttpClient
import okhttp3.internal.connection.RouteException
import okhttp3.internal.http2.StreamResetException
import com.heytap.okhttp.extension.QuicTimeoutRetryException
import java.io.IOException
import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

open class RetryHelper : AddressFilter {
    companion object {
        /**
         * Volatile, so a write on one thread is seen by every thread reading the companion field.
         */
        @JvmField
        @Volatile
        var retryEnabled = false
        /**
         * The limit used when neither HostRetryProvider nor RetryLogic yields a count, so in that
         * case no retry is allowed.
         */
        const val DEFAULT_RETRIES = 0

        /**
         * 连接类异常或域名解析失败时，判断是否还能重试；可以重试时记录重试次数并标记为重试中
         */
        @JvmStatic
        fun HeyCenter?.shouldRetry(chain: RealInterceptorChain, e: IOException): Boolean {
            // Only exceptions whose message contains "connect", or UnknownHostException, qualify;
            // anything else falls through to false. A null receiver makes both limits null, so
            // maxRetry is 0 and the result is false.
            if (e.message?.contains("connect") == true || e is UnknownHostException) {
                val logger = this?.b
                return chain.request().run {
                    val urlHost = url().host()
                    // 已重试的次数
                    val count = tag(RequestTag::class.java)?.httpDnsTag?.repeatTime.unboxIntOrZero()
                    // 域名配置的重试次数
                    val dns = this@shouldRetry?.d(HostRetryProvider::class.java)?.getRetryCount(urlHost)
                    // RetryLogic 中为该域名配置的重试次数：解析失败按 1 次，负数按 0 次，最多 2 次
                    val retries = this@shouldRetry?.d(RetryLogic::class.java)?.let { logic ->
                        val entity = logic.a?.firstOrNull { it.b() == urlHost }
                        // A host with no RetryLogic entry counts as 0, not null, so it still takes
                        // part in the maxOf below.
                        if (entity == null) {
                            0
                        } else {
                            val configured = try {
                                entity.a().toInt()
                            } catch (ex: Exception) {
                                1
                            }
                            // Example: a configured "5" becomes 2, "-3" becomes 0, and "abc" fails
                            // toInt and becomes 1.
                            if (configured < 0) 0 else minOf(configured, 2)
                        }
                    }
                    // 取两者中较大的重试次数
                    val maxRetry = if (dns != null && retries != null) {
                        maxOf(dns, retries)
                    } else {
                        dns ?: retries ?: DEFAULT_RETRIES
                    }
                    // With maxRetry 2: count 0 sets repeatTime to 1 and returns true, count 1 sets
                    // it to 2 and returns true, and count 2 returns false. The counter is written
                    // back on the request's own tag, so the next attempt of the same request reads
                    // the new value.
                    count < maxRetry && count.let {
                        tag(RequestTag::class.java)?.httpDnsTag?.repeatTime = it.inc()
                        logger?.httpDnsLog("RetryStub Custom", "enterRetry start ,number ${it.inc()} of retry times , url is ${url()}")
                        tag(RequestTag::class.java)?.httpDnsTag?.isRetrying = true
                        true
                    }
                }
            }
            return false
        }

        /**
         * The exception is built only to carry the message and a stack trace into TrackLogger2. It
         * is never thrown, so the caller continues even when the condition is false.
         */
        @JvmStatic
        fun checkCondition(
            condition: Boolean,
            message: String
        ) {
            if (!condition) {
                val e = IllegalArgumentException(message)
                TrackLogger2.logger.d("Preconditions", e.localizedMessage, e)
            }
        }

        @JvmStatic
        fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int {
            if (a === b) return 0  // 两个都是 null 或者同一个引用时直接返回 0
            if (a == null) return -1 // 如果 a 是 null，a 小于 b
            if (b == null) return 1  // 如果 b 是 null，a 大于 b
            return a.compareTo(b) // 如果都不为 null，正常比较
        }

        @JvmStatic
        fun evictConnectionOnFailure(
            e: Exception,
            client: OkHttpClient,
            dnsInfo: DnsInfo
        ) {
            // Evicts on RouteException or any IOException except a stream reset or a QUIC timeout
            // retry, and only when a DNS result is present. evictAll clears the client's whole
            // connection pool, not only the connections to the failing host.
            val shouldEvictionsIfIfFailed = e is RouteException || (e is IOException && (e !is StreamResetException && e !is QuicTimeoutRetryException))
            if (shouldEvictionsIfIfFailed && dnsInfo.dnsResult != null) {
                client.connectionPool().evictAll()
            }
        }

        @JvmStatic
        fun getPushService(): PushService? {
            // The route result is cast to IAccountInitProvider?, so a different object type throws
            // ClassCastException. A null result logs a debug message and returns null.
            val provider = Router.build("/account_init/account_init").navigation() as IAccountInitProvider?
            if (provider != null) {
                return provider.getInitStatus()
            }
            Logger2.debug("a", "getPushImpl is null")
            return null
        }

        /**
         * Accepts styles 0 to 3, matching DateFormat FULL, LONG, MEDIUM and SHORT, and joins the
         * date and time patterns with a space in Locale.US. Example: (2, 3) gives "MMM d, yyyy
         * h:mm a". The date style is checked first, so an invalid date style throws even when the
         * time style is also invalid.
         */
        @JvmStatic
        fun createDateFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            val date: String = when (dateStyle) {
                /**
                 * Date format designated by [java.text.DateFormat.FULL].
                 */
                0 -> {
                    "EEEE, MMMM d, yyyy"
                }

                /**
                 * Date format designated by [java.text.DateFormat.LONG].
                 */
                1 -> {
                    "MMMM d, yyyy"
                }

                /**
                 * Date format designated by [java.text.DateFormat.MEDIUM].
                 */
                2 -> {
                    "MMM d, yyyy"
                }

                /**
                 * Date format designated by [java.text.DateFormat.SHORT].
                 */
                3 -> {
                    "M/d/yy"
                }

                else -> {
                    throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
                }
            }


            // FULL and LONG share one time pattern, and that pattern alone includes the zone.
            val time: String = when (timeStyle) {
                /**
                 * Date format designated by [java.text.DateFormat.FULL].
                 */
                0,
                /**
                 * Date format designated by [java.text.DateFormat.LONG].
                 */
                1 -> {
                    "h:mm:ss a z"
                }

                /**
                 * Date format designated by [java.text.DateFormat.MEDIUM].
                 */
                2 -> {
                    "h:mm:ss a"
                }

                /**
                 * Date format designated by [java.text.DateFormat.SHORT].
                 */
                3 -> {
                    "h:mm a"
                }

                else -> {
                    throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
                }
            }
            return SimpleDateFormat("$date $time", Locale.US)
        }
    }

    override fun filterIpv4Addresses(addresses: CopyOnWriteArrayList<InetAddress>): MutableList<InetAddress> {
        val ipv4s = arrayListOf<InetAddress>()
        addresses.forEach {
            if (it is Inet4Address && !it.isLoopbackAddress) {
                ipv4s.add(it)
            }
        }
        return ipv4s
    }
}
