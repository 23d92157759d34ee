/*
 * Row of balance_realtime_completeness with the same fields and CompletenessRecord contract as the
 * hash entity; it is declared with addedVersion 2, and only _id lacks @ColumnField.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import androidx.annotation.Keep
import com.jalrovik.completeness.CompletenessRecord
import com.jalrovik.database.ColumnField
import com.jalrovik.database.EntityTable

@Keep
@EntityTable(tableName = "balance_realtime_completeness", addedVersion = 2)
data class BalanceRealtimeCompleteness(
    override var _id: Long = 0,
    @ColumnField
    override val eventTime: Long = 0,
    @ColumnField
    override var createNum: Long = 0,
    @ColumnField
    override var uploadNum: Long = 0,
    @ColumnField override var sequenceId: String = "0"
) : CompletenessRecord {
    /**
     * Output matches the hash entity: it is keyed by eventTime, omits _id, and writes sequence_id
     * rather than the sequenceId key the provider's JSON uses.
     */
    override fun toString(): String {
        return "\"${eventTime}\":{\"createNum\":${createNum}, \"uploadNum\":${uploadNum}, \"sequence_id\":\"${sequenceId}\"}"
    }
}
