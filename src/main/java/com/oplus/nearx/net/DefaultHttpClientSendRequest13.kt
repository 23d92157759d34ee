/*
 * Zero-argument function whose invoke returns 0L on every call.
 */
package com.oplus.nearx.net

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object DefaultHttpClientSendRequest13 : Lambda<Long>(0), Function0<Long> {
    override fun invoke(): Long {
        return 0
    }
}
