/*
 * Logging entry point with a default tag of TLog; its body discards both arguments.
 */
package com.jalrovik.log2

object LogUtil2 {
    fun log(tag: String = "TLog", exception: Exception?) {
        // Intentionally empty.
    }
}
