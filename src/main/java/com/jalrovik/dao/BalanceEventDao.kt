/*
 * Declares the storage of completeness counts: created and uploaded counts are inserted per event
 * time and upload type, read back as plain, hash or realtime rows, removed by record, and cleared
 * once overdue.
 */
package com.jalrovik.dao

import com.jalrovik.completeness.CompletenessRecord
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness

/** One app id's created and uploaded event counts (the completeness balance). */
interface BalanceEventDao {
    /**
     * All three queries return nullable lists, so callers must handle null as well as an empty
     * list.
     */
    fun queryCompleteness(): List<BalanceCompleteness>?
    fun queryHashCompleteness(): List<BalanceHashCompleteness>?
    fun queryRealtimeCompleteness(): List<BalanceRealtimeCompleteness>?
    fun removeCompleteness(list: List<CompletenessRecord>?)
    fun insertCreateCompleteness(eventTime: Long, createCount: Long, uploadType: Int)
    fun insertUploadCompleteness(eventTime: Long, uploadCount: Long, uploadType: Int)
    fun cleanOverdueBalance()
}
