/*
 * Appends each part in order. A null part becomes the text "null", as StringBuilder appends it.
 */
package com.jalrovik.helper

/** Joins strings into one message. */
object StringOutlines {
    @JvmStatic
    fun concat(vararg parts: String?): String {
        val builder = StringBuilder()
        for (part in parts) {
            builder.append(part)
        }
        return builder.toString()
    }
}
