/*
 * Zero-argument function that returns a fresh empty byte array on each invocation.
 */
package com.oplus.nearx.net

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object DefaultHttpClientSendRequest12 : Lambda<ByteArray>(0), Function0<ByteArray> {
    override fun invoke(): ByteArray {
        return ByteArray(0)
    }
}
