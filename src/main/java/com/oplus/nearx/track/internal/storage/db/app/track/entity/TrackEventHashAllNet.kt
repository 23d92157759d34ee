/*
 * Describes one stored event row for all-network, hash-upload events in the event_hash_all_net
 * table, indexed on event_time. It mirrors TrackEventAllNet, except that uploadType defaults to
 * HASH and the table exists only from schema version 4. For that reason encryptType and data_type
 * need no addedVersion, while event_cache_status, added in version 5, does.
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

@EntityTable(tableName = "event_hash_all_net", addedVersion = 4,
    indices = [
        Index(value = "event_time")
    ]
)
@Keep
data class TrackEventHashAllNet(
        override var _id: Long = 0L,
        @ColumnField
        override var data: String = "",
        @ColumnField(dbColumnName = "event_time")
        override var eventTime: Long = 0L,
        override val netType: Int = EventNetType.NET_TYPE_ALL_NET.value(),
        override val isRealTime: Boolean = false,
        override val uploadType: Int = UploadType.HASH.value(),
        @ColumnField
        override val encryptType: Int = 0,
        @ColumnField(dbColumnName = "data_type", defaultValue = "0")
        override val dataType: Int = DataType.BIZ.value(),
        @ColumnField(addedVersion = 5,
            dbColumnName = "event_cache_status", defaultValue = "1")
        override val eventCacheStatus: Int = 0
) : TrackEvent
