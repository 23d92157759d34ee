package com.jalrovik.numbers

/** Number helpers of the DNS code. */
object NumberUtils {
    /** The whole number the text holds, or 0 when it holds none. */
    @JvmStatic
    fun toIntValue(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0
}
