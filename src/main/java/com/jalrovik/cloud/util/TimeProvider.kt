package com.jalrovik.cloud.util

/** The wall-clock time, in milliseconds, that traces and DNS expiry times are stamped with. */
object TimeProvider {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
