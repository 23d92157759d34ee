package com.oplus.nearx.track.internal.common

/** Whether an event is business data or the SDK's own technical data. */
enum class DataType(private val type: Int) {
    BIZ(1), TECH(2);

    fun value(): Int = type
}
