package com.jalrovik.event

/**
 * One stored telemetry event: its row id, the encoded event, when it happened, and which table
 * (network type, upload type) and kind of data it belongs to.
 */
interface TrackEvent {
    var _id: Long
    var data: String
    var eventTime: Long
    val netType: Int
    val isRealTime: Boolean
    val uploadType: Int
    val encryptType: Int
    val dataType: Int
    val eventCacheStatus: Int
}
