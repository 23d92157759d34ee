/*
 * Reads contentLength from the connection given at construction and widens it to Long; -1 means
 * unknown.
 */
package com.oplus.nearx.net

import java.net.HttpURLConnection
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class DefaultHttpClientSendRequest4(private val requestClient: HttpURLConnection) : Lambda<Long>(0), Function0<Long> {
    override fun invoke(): Long {
        return requestClient.contentLength.toLong()
    }
}
