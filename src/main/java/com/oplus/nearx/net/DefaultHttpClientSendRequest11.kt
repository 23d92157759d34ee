/*
 * Returns the wrapped connection's contentLength widened to Long; the connection reports -1 when
 * the length is unknown.
 */
package com.oplus.nearx.net

import java.net.HttpURLConnection
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class DefaultHttpClientSendRequest11(val request: HttpURLConnection) : Lambda<Long>(0), Function0<Long> {
    override fun invoke(): Long {
        return request.contentLength.toLong()
    }
}
