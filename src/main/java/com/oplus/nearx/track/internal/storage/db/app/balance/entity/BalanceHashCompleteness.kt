/*
 * Describes one row of balance_hash_completeness, holding the created and uploaded counts and a
 * sequenceId for an eventTime. It implements CompletenessRecord, and every field except _id
 * carries @ColumnField.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import androidx.annotation.Keep
import com.jalrovik.completeness.CompletenessRecord
import com.jalrovik.database.ColumnField
import com.jalrovik.database.EntityTable

@Keep
@EntityTable(tableName = "balance_hash_completeness", addedVersion = 4)
data class BalanceHashCompleteness(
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
     * Renders a fragment keyed by eventTime and leaves out _id. For eventTime 1000, createNum 5,
     * uploadNum 3 and sequenceId "0" it gives "1000":{"createNum":5, "uploadNum":3,
     * "sequence_id":"0"}, which needs outer braces to form a JSON object.
     */
    override fun toString(): String {
        return "\"${eventTime}\":{\"createNum\":${createNum}, \"uploadNum\":${uploadNum}, \"sequence_id\":\"${sequenceId}\"}"
    }
}
