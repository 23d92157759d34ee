package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import androidx.annotation.Keep
import com.jalrovik.completeness.CompletenessRecord
import com.jalrovik.database.ColumnField
import com.jalrovik.database.EntityTable

/** Created and uploaded counts of timed events, per event time. */
@Keep
@EntityTable(tableName = "balance_completeness", addedVersion = 1)
data class BalanceCompleteness(
    override var _id: Long = 0,
    @ColumnField
    override val eventTime: Long = 0,
    @ColumnField
    override var createNum: Long = 0,
    @ColumnField
    override var uploadNum: Long = 0,
    @ColumnField override var sequenceId: String = "0"
) : CompletenessRecord {
    /** A JSON member keyed by eventTime, as BalanceHashCompleteness writes it. */
    override fun toString(): String {
        return "\"${eventTime}\":{\"createNum\":${createNum}, \"uploadNum\":${uploadNum}, \"sequence_id\":\"${sequenceId}\"}"
    }
}
