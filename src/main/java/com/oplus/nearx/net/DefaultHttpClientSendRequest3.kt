/*
 * Returns the very byte array passed to its constructor on every invocation, without copying.
 */
package com.oplus.nearx.net

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class DefaultHttpClientSendRequest3(private val byteArray: ByteArray) : Lambda<ByteArray>(0), Function0<ByteArray> {
    override fun invoke(): ByteArray {
        return byteArray
    }
}
