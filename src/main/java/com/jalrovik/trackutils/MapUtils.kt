/*
 * Two companion map helpers: a hash-map capacity calculation and a one-entry read-only map built
 * from a Pair.
 */
package com.jalrovik.trackutils

import java.util.Collections

open class MapUtils : TrackEventUtils() {
    companion object{
        fun nextCapacity(currentCapacity: Int): Int {
            if (currentCapacity >= 0) {
                if (currentCapacity < 3) {
                    return currentCapacity + 1
                }
                // For example, 12 gives 12 / 0.75 + 1 = 17 and 2 gives 3. Values from 2^30 up give
                // Int.MAX_VALUE, and negative values come back unchanged.
                return if (currentCapacity < 1073741824) {
                    (currentCapacity / 0.75f + 1.0f).toInt()
                } else Int.MAX_VALUE
            }
            return currentCapacity
        }

        fun <K, V> singletonMap(pair: Pair<K, V>): Map<K, V> {
            val map: Map<K, V> = Collections.singletonMap(pair.first,pair.second)
            return map
        }


    }

}
