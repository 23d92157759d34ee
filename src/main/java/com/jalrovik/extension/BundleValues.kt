package com.jalrovik.extension

import android.os.Bundle

/** Values of a provider call's extras, with a fallback when the key is missing. */
fun Bundle.getLongValue(key: String, defaultValue: Long = 0L): Long = getLong(key, defaultValue)

fun Bundle.getIntValue(defaultValue: Int, key: String): Int = getInt(key, defaultValue)

fun Bundle.getStringList(key: String): ArrayList<String>? = getStringArrayList(key)
