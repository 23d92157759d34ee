package com.jalrovik.ext

/** The value, or 0 for null. */
fun Int?.unboxIntOrZero(): Int = this ?: 0
