package com.jalrovik.requesttag

/**
 * The tag a request carries (Request.tag(RequestTag::class.java)): whether trace headers are
 * attached, and the HTTP-DNS retry state that RetryHelper.shouldRetry counts up.
 */
class RequestTag {
    @JvmField
    var attachInfo: Boolean? = null

    @JvmField
    var httpDnsTag: HttpDnsTag? = HttpDnsTag()

    /** How often the request was retried after a connect or DNS failure, and whether it is now. */
    class HttpDnsTag {
        @JvmField
        var repeatTime: Int? = null

        @JvmField
        var isRetrying: Boolean = false
    }
}
