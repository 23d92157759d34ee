/*
 * Maps one Wi-Fi event queued for timed upload to a row of the event_wifi table as a TrackEvent.
 * Fields marked @ColumnField map to columns. netType, isRealTime and uploadType have no such mark
 * and keep their defaults: Wi-Fi, not real time, TIMING upload.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.entity

import androidx.annotation.Keep
import com.jalrovik.database.ColumnField
import com.jalrovik.database.EntityTable
import com.jalrovik.database.Index
import com.jalrovik.event.TrackEvent
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType

/**
 * The table dates from schema version 1, so each later column names its own version: encryptType
 * at 3, data_type at 4 and event_cache_status at 5. The last two declare column defaults of 0 and
 * 1. Rows are indexed on event_time.
 */
@EntityTable(tableName = "event_wifi", indices = [Index(value = "event_time")], addedVersion = 1)
@Keep
data class TrackEventWifi(

    override var _id: Long = 0L,

    @ColumnField
    override var data: String = "",

    @ColumnField(dbColumnName = "event_time")
    override var eventTime: Long = 0L,

    override val netType: Int = EventNetType.NET_TYPE_WIFI.value(),

    override val isRealTime: Boolean = false,

    override val uploadType: Int = UploadType.TIMING.value(),

    @ColumnField(addedVersion = 3)
    override val encryptType: Int = 0,

    @ColumnField(addedVersion = 4, dbColumnName = "data_type", defaultValue = "0")
    override val dataType: Int = DataType.BIZ.value(),

    @ColumnField(dbColumnName = "event_cache_status", defaultValue = "1", addedVersion = 5)
    override val eventCacheStatus: Int = 0,

    ) : TrackEvent
