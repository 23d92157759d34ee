package com.jalrovik.text

/** Reads a number from text: a whole number as Long, else a decimal as Double; null when it is none. */
object NumberParser {
    @JvmStatic
    fun parseNumber(text: String?): Number? = text?.trim()?.let { it.toLongOrNull() ?: it.toDoubleOrNull() }
}
