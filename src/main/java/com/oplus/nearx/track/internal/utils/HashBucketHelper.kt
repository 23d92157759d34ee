/*
 * Turns a guid into a bucket number from 0 to 99999, derived from a murmur-style scramble of
 * guid.hashCode().
 */
package com.oplus.nearx.track.internal.utils

object HashBucketHelper {
    /**
     * 基于 guid hash bucket
     */
    @JvmStatic
    fun getHashBucket(guid: String): Int {
        var hashBucket = 0
        try {
            // 对 guid.hashCode() 做 murmur3_32 散列
            val h1 = (Integer.rotateLeft(
                Integer.rotateLeft(guid.hashCode() * -862048943, 15) * 461845907,
                13
            ) * 5 - 430675100) xor 4
            val h2 = (h1 xor (h1 ushr 16)) * -2048144789
            val h3 = (h2 xor (h2 ushr 13)) * -1028477387
            hashBucket = HashCode.IntHashCode(h3 xor (h3 ushr 16)).asInt() % 100000
        } catch (ignore: Exception) {
            //ignore
        }
        // Kotlin % keeps the dividend's sign, so -123456 gives -23456 and abs makes it 23456; any
        // exception leaves the bucket at 0.
        return Math.abs(hashBucket)
    }
}
