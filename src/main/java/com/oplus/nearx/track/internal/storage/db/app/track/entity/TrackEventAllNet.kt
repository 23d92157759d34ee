/*
 * Describes one stored event row for all-network, timing-upload events in the event_all_net table,
 * indexed on event_time. Fields marked ColumnField map to columns, and addedVersion tells from
 * which schema version each column exists: encryptType from 3, data_type from 4 and
 * event_cache_status from 5. netType, isRealTime and uploadType carry no mark and take their
 * values from the defaults.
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

@EntityTable(tableName = "event_all_net", addedVersion = 1,
    indices = [
        Index(value = "event_time")
    ]
)
@Keep
data class TrackEventAllNet constructor(
        override var _id: Long = 0L,
        @ColumnField
        override var data: String = "",
        @ColumnField(dbColumnName = "event_time")
        override var eventTime: Long = 0L,
        override val netType: Int = EventNetType.NET_TYPE_ALL_NET.value(),
        override val isRealTime: Boolean = false,
        override val uploadType: Int = UploadType.TIMING.value(),
        @ColumnField(addedVersion = 3)
        override val encryptType: Int = 0,
        @ColumnField(addedVersion = 4, dbColumnName = "data_type", defaultValue = "0")
        override val dataType: Int = DataType.BIZ.value(),
        @ColumnField(addedVersion = 5,
            dbColumnName = "event_cache_status", defaultValue = "1")
        override val eventCacheStatus: Int = 0
) : TrackEvent
