/*
 * Maps page names to progress indexes 0 to 5, with several pages sharing one index; for example,
 * "sims", "wlan" and "findphone" are all 3. The exit observer reads it and treats unknown names as
 * 0.
 */
package com.jalrovik.bootreg.transition

import com.jalrovik.lookup.LookupHelper

object PageIndexTable {
    @JvmField
    val lookupHelper = LookupHelper()

    val pageIndexMap: Map<String, Int> = mapOf(
        "guide" to 0,

        "language" to 1,
        "tips" to 1,

        "permission" to 2,
        "recommend" to 2,
        "quicksetup" to 2,

        "sims" to 3,
        "wlan" to 3,
        "findphone" to 3,

        "account" to 4,
        "cloudservice" to 4,
        "lock" to 4,

        "wallet" to 5,
        "speechassist" to 5,
        "appmarket" to 5,
        "cota" to 5,
        "gesture" to 5,
        "shortcut" to 5,
        "colormode" to 5
    )
}
