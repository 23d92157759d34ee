/*
 * Pairs each network policy constant with the integer code returned by value(), 1 or 2.
 */
package com.oplus.nearx.track.internal.common

/**
 * @Description 事件上报策略的网络
 * 1为所有网络模式，2为只在wifi的情况下上报
 */
internal enum class EventNetType(private val level: Int) {
    NET_TYPE_ALL_NET(1), NET_TYPE_WIFI(2);

    companion object

    fun value(): Int {
        return level
    }
}
