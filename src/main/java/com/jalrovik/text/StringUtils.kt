package com.jalrovik.text

/** Text helpers of the DNS and network code. */
object StringUtils {
    /** Whether text starts with prefix; a null text never does. */
    @JvmStatic
    fun startsWith(text: String?, prefix: String, ignoreCase: Boolean): Boolean =
        text != null && text.startsWith(prefix, ignoreCase)
}
