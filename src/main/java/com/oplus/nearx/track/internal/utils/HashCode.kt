/*
 * An abstract hash value with one Int-backed form, which returns the int as is or writes out its
 * bytes.
 */
package com.oplus.nearx.track.internal.utils

import java.io.Serializable

internal abstract class HashCode {

    abstract fun asInt(): Int

    abstract fun writeBytesToImpl(dest: ByteArray?, offset: Int, maxLength: Int)

    companion object

    class IntHashCode internal constructor(val hash: Int) : HashCode(), Serializable {
        override fun asInt(): Int {
            return hash
        }

        override fun writeBytesToImpl(dest: ByteArray?, offset: Int, maxLength: Int) {
            for (i in 0 until maxLength) {
                // Bytes are written little-endian: 0x01020304 with maxLength 4 gives 04 03 02 01;
                // a null dest writes nothing.
                dest?.let { it[offset + i] = (hash shr (i * 8)).toByte() }
            }
        }

        companion object {
            private const val serialVersionUID = 0L
        }
    }
}
