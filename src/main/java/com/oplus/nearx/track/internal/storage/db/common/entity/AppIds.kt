package com.oplus.nearx.track.internal.storage.db.common.entity

import androidx.annotation.Keep
import com.jalrovik.database.ColumnField
import com.jalrovik.database.EntityTable

/** An app id that recorded events in this process, with when it was first and last seen. */
@Keep
@EntityTable(tableName = "app_ids", addedVersion = 1)
data class AppIds(
    var _id: Long = 0L,
    @ColumnField(unique = true)
    var appId: Long = 0L,
    @ColumnField
    var createTime: Long = 0L,
    @ColumnField
    var updateTime: Long = 0L
)
