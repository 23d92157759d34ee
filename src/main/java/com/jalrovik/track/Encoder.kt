package com.jalrovik.track

/** Records telemetry uploads: how many events of a data and upload type an app id stored and sent. */
interface Encoder {
    fun insertUploadRecord(dataType: Int, uploadType: Int, insertSize: Int, appId: Long): Int
    fun recordUploadResult(dataType: Int, uploadType: Int, appId: Long)
}
