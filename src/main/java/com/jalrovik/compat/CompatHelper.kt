package com.jalrovik.compat

/**
 * Hooks run on particular platform versions.
 */
object CompatHelper {
    @JvmStatic
    fun onNougat() {
    }
}
