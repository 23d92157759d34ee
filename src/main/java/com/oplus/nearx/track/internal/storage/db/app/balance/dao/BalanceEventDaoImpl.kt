/*
 * Keeps per-app balance counters for created and uploaded events, keyed by event_time, in three
 * tables: plain, realtime and hash. Each read or counter write runs as a DatabaseTask inside
 * database.doTransaction, and query tasks pass their list back through a Ref.ObjectRef that the
 * caller reads after doTransaction returns. Counters build up in an open row whose sequence_id is
 * 0; every query first stamps open rows (and null ones) with a random UUID, so returned rows stop
 * growing and later counts open a new row. Returned rows are deleted one by one by event_time and
 * sequence_id, and rows older than seven days by NTP time are purged.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.ContentValues
import com.jalrovik.dao.BalanceEventDao
import com.jalrovik.dbquery.QueryParams
import com.jalrovik.dbutil.queryEntities
import com.jalrovik.completeness.CompletenessRecord
import com.jalrovik.switchmap.DatabaseTask
import com.jalrovik.tracklog.logger
import com.heytap.baselib.database.ITapDatabase
import com.oplus.nearx.database.TapDatabase
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * appId appears only in log messages; every read and write goes through database.
 */
class BalanceEventDaoImpl(
    val appId: Long, val database: TapDatabase
) : BalanceEventDao {

    /**
     * The list is set inside the transaction by the task, so it stays null if the task does not
     * reach its final query; returned rows all carry a UUID sequence_id.
     */
    override fun queryCompleteness(): List<BalanceCompleteness>? {
        val ref = Ref.ObjectRef<List<BalanceCompleteness>?>()
        database.doTransaction(QueryCompletenessTask(ref))
        return ref.element
    }

    /**
     * Same stamp-then-read flow as queryCompleteness, against the hash table.
     */
    override fun queryHashCompleteness(): List<BalanceHashCompleteness>? {
        val ref = Ref.ObjectRef<List<BalanceHashCompleteness>?>()
        database.doTransaction(QueryHashCompletenessTask(ref))
        return ref.element
    }

    /**
     * Same stamp-then-read flow as queryCompleteness, against the realtime table.
     */
    override fun queryRealtimeCompleteness(): List<BalanceRealtimeCompleteness>? {
        val ref = Ref.ObjectRef<List<BalanceRealtimeCompleteness>?>()
        database.doTransaction(QueryRealtimeCompletenessTask(ref))
        return ref.element
    }

    /**
     * Each record is deleted through its own runtime class, so the table is picked by the record's
     * type; a failing delete is logged and the loop goes on with the next record, and a null list
     * deletes nothing.
     */
    override fun removeCompleteness(list: List<CompletenessRecord>?) {
        val localAppId = appId
        list?.forEach {
            try {
                // sequence_id is quoted because stamped ids are UUID strings; a record with
                // eventTime 5000 gives "event_time=5000 AND sequence_id='<uuid>'".
                val whereClause =
                    "event_time=${it.eventTime} AND sequence_id='${it.sequenceId}'"
                database.delete(it::class.java, whereClause)
            } catch (throwable: Throwable) {
                logger.error(TAG, "appId=[$localAppId] remove exception:$throwable")
            }
        }
        // Logged after the loop whatever happened, including a null list or failed deletes.
        logger.debug(TAG, "appId=[$localAppId] remove success")
    }

    /**
     * The task takes uploadType before the count, unlike this method's own parameter order; keep
     * them matched when editing.
     */
    override fun insertCreateCompleteness(eventTime: Long, createCount: Long, uploadType: Int) {
        database.doTransaction(InsertCreateCompletenessTask(eventTime, uploadType, createCount, this))
    }

    /**
     * Same argument reordering as insertCreateCompleteness, feeding the upload counter.
     */
    override fun insertUploadCompleteness(eventTime: Long, uploadCount: Long, uploadType: Int) {
        database.doTransaction(InsertUploadCompletenessTask(eventTime, uploadType, uploadCount, this))
    }

    override fun cleanOverdueBalance() {
        // The purge runs in the NtpHelper callback, using the time it supplies rather than the
        // device clock.
        NtpHelper.getTime { ntpTime, isNtpNow ->
            logger.debug(TAG, "appId=[$appId] start clean overdue balance data...")
            try {
                // 默认缓存7天
                removeExpired(ntpTime, SEVEN_DAYS)
                logger.debug(TAG, "appId=[$appId] clean overdue balance data success")
            } catch (throwable: Throwable) {
                logger.error(TAG, "appId=[$appId] clean overdue balance data exception:$throwable")
            }
        }
    }

    /**
     * Cutoff is ntpTime - expired; with ntpTime 1,000,000,000 and seven days (604,800,000) it is
     * 395,200,000, and only rows with event_time strictly below it go. The same cutoff is applied
     * to all three tables.
     */
    private fun removeExpired(ntpTime: Long, expired: Long) {
        database.execSql("DELETE FROM balance_completeness WHERE event_time<${ntpTime - expired}")
        database.execSql("DELETE FROM balance_realtime_completeness WHERE event_time<${ntpTime - expired}")
        database.execSql("DELETE FROM balance_hash_completeness WHERE event_time<${ntpTime - expired}")
    }

    companion object {
        private const val TAG = "TrackBalance"
        /**
         * 7 × 24 × 3600 × 1000 = 604,800,000 milliseconds; the L keeps the product in Long
         * arithmetic.
         */
        private const val SEVEN_DAYS = 7 * 24 * 3600 * 1000L
        /**
         * Matches open rows that have not yet been stamped with a UUID.
         */
        private const val OLD_SEQUENCE_ID_QUERY = "sequence_id=0 OR sequence_id IS NULL"
        /**
         * Matches rows already stamped, which are the ones the query tasks return.
         */
        private const val NEW_SEQUENCE_ID_QUERY = "sequence_id!=0 AND sequence_id IS NOT NULL"
    }

    /**
     * Reads the plain table after stamping; the update selects by event_time plus the old-id
     * condition, so several open rows sharing one event_time all take the first UUID and later
     * iterations for that time match nothing.
     */
    private class QueryCompletenessTask(private val result: Ref.ObjectRef<List<BalanceCompleteness>?>) : DatabaseTask {
        override fun execute(instance: TapDatabase.TransactionScope) {
            // Rows still carrying the old sequence id get a fresh UUID before the query
            val oldSequenceIdRows = instance.entityParser.queryEntities(BalanceCompleteness::class.java, instance.db, QueryParams(selection = OLD_SEQUENCE_ID_QUERY))
            oldSequenceIdRows?.forEach { completeness ->
                val values = ContentValues()
                values.put("sequence_id", UUID.randomUUID().toString())
                instance.update(values, "event_time=${completeness.eventTime} AND (sequence_id=0 OR sequence_id IS NULL)", BalanceCompleteness::class.java)
            }
            // Runs after the stamping loop, so rows stamped just above are included in the result.
            result.element = instance.entityParser.queryEntities(BalanceCompleteness::class.java, instance.db, QueryParams(selection = NEW_SEQUENCE_ID_QUERY))
        }
    }

    /**
     * Stamp-then-read task for the hash table, mirroring QueryCompletenessTask.
     */
    private class QueryHashCompletenessTask(private val result: Ref.ObjectRef<List<BalanceHashCompleteness>?>) : DatabaseTask {
        override fun execute(instance: TapDatabase.TransactionScope) {
            // Rows still carrying the old sequence id get a fresh UUID before the query
            val oldSequenceIdRows = instance.entityParser.queryEntities(BalanceHashCompleteness::class.java, instance.db, QueryParams(selection = OLD_SEQUENCE_ID_QUERY))
            oldSequenceIdRows?.forEach { completeness ->
                val values = ContentValues()
                values.put("sequence_id", UUID.randomUUID().toString())
                instance.update(values, "event_time=${completeness.eventTime} AND (sequence_id=0 OR sequence_id IS NULL)", BalanceHashCompleteness::class.java)
            }
            result.element = instance.entityParser.queryEntities(BalanceHashCompleteness::class.java, instance.db, QueryParams(selection = NEW_SEQUENCE_ID_QUERY))
        }
    }

    /**
     * Stamp-then-read task for the realtime table, mirroring QueryCompletenessTask.
     */
    private class QueryRealtimeCompletenessTask(private val result: Ref.ObjectRef<List<BalanceRealtimeCompleteness>?>) : DatabaseTask {
        override fun execute(instance: TapDatabase.TransactionScope) {
            // Rows still carrying the old sequence id get a fresh UUID before the query
            val oldSequenceIdRows = instance.entityParser.queryEntities(BalanceRealtimeCompleteness::class.java, instance.db, QueryParams(selection = OLD_SEQUENCE_ID_QUERY))
            oldSequenceIdRows?.forEach { completeness ->
                val values = ContentValues()
                values.put("sequence_id", UUID.randomUUID().toString())
                instance.update(values, "event_time=${completeness.eventTime} AND (sequence_id=0 OR sequence_id IS NULL)", BalanceRealtimeCompleteness::class.java)
            }
            result.element = instance.entityParser.queryEntities(BalanceRealtimeCompleteness::class.java, instance.db, QueryParams(selection = NEW_SEQUENCE_ID_QUERY))
        }
    }

    /**
     * Adds createCount to the open row for eventTime in the table chosen by uploadType, inserting
     * that row if none exists.
     */
    private class InsertCreateCompletenessTask(private val eventTime: Long, private val uploadType: Int, private val createCount: Long, private val dao: BalanceEventDaoImpl): DatabaseTask {
        override fun execute(instance: TapDatabase.TransactionScope) {
            val localEventTime = eventTime
            val localUploadType = uploadType
            val localCreateCount = createCount
            try {
                // Matches only sequence_id=0, not NULL, so a row with a null id is not treated as
                // open here.
                val oldSequenceIdQuery = QueryParams(selection = "event_time=$localEventTime AND sequence_id=0")

                // Any uploadType other than the REALTIME and HASH values, including unknown ones,
                // goes to the plain table.
                val table = when (localUploadType) {
                    UploadType.REALTIME.value() -> BalanceRealtimeCompleteness::class.java
                    UploadType.HASH.value() -> BalanceHashCompleteness::class.java
                    else -> BalanceCompleteness::class.java
                }

                val beans = instance.entityParser.queryEntities(table, instance.db, oldSequenceIdQuery)

                // Example: the first call with eventTime 5000 and count 3 inserts a row with
                // createNum 3; a second call with count 2 runs the UPDATE, giving 5; once a query
                // stamps that row, the next call inserts a fresh one.
                if (beans.isNullOrEmpty()) {
                    val balanceBeans = when (localUploadType) {
                        UploadType.REALTIME.value() -> BalanceRealtimeCompleteness(eventTime = localEventTime, createNum = localCreateCount)
                        UploadType.HASH.value() -> BalanceHashCompleteness(eventTime = localEventTime, createNum = localCreateCount)
                        else -> BalanceCompleteness(eventTime = localEventTime, createNum = localCreateCount)
                    }
                    // With ignore-on-conflict, a row clashing with an existing one is silently not
                    // written.
                    instance.insert(listOf(balanceBeans), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                    logger.debug(TAG, "appId=[${dao.appId}] uploadType=$localUploadType insert [eventTime:$localEventTime, createNum:$localCreateCount]")
                } else {
                    // Table names here repeat the class choice above and must stay aligned with
                    // it.
                    when (localUploadType) {
                        UploadType.REALTIME.value() -> instance.execSql("UPDATE balance_realtime_completeness SET create_num=create_num+$localCreateCount WHERE event_time=$localEventTime AND sequence_id=0")
                        UploadType.HASH.value() -> instance.execSql("UPDATE balance_hash_completeness SET create_num=create_num+$localCreateCount WHERE event_time=$localEventTime AND sequence_id=0")
                        else -> instance.execSql("UPDATE balance_completeness SET create_num=create_num+$localCreateCount WHERE event_time=$localEventTime AND sequence_id=0")
                    }
                    logger.debug(TAG, "appId=[${dao.appId}] uploadType=$localUploadType update [eventTime:$localEventTime, createNum:$localCreateCount]")
                }

            } catch (throwable: Throwable) {
                // Failures are logged and not rethrown, so insertCreateCompleteness returns
                // normally even when the counter was not written.
                logger.error(TAG, "appId=[${dao.appId}] uploadType=$uploadType insertCreateCompletenessBeanList exception:$throwable")
            }
        }
    }

    /**
     * Same upsert as InsertCreateCompletenessTask, adding uploadCount to upload_num instead.
     */
    private class InsertUploadCompletenessTask(private val eventTime: Long, private val uploadType: Int, private val uploadCount: Long, private val dao: BalanceEventDaoImpl): DatabaseTask {
        override fun execute(instance: TapDatabase.TransactionScope) {
            val localEventTime = eventTime
            val localUploadType = uploadType
            val localUploadCount = uploadCount
            try {
                // As with create counts, only sequence_id=0 counts as an open row.
                val oldSequenceIdQuery = QueryParams(selection = "event_time=$localEventTime AND sequence_id=0")

                val table = when (localUploadType) {
                    UploadType.REALTIME.value() -> BalanceRealtimeCompleteness::class.java
                    UploadType.HASH.value() -> BalanceHashCompleteness::class.java
                    else -> BalanceCompleteness::class.java
                }

                val beans = instance.entityParser.queryEntities(table, instance.db, oldSequenceIdQuery)

                // Example: eventTime 5000 with count 4 inserts uploadNum 4; a later count of 1
                // updates it to 5 until a query stamps the row.
                if (beans.isNullOrEmpty()) {
                    val balanceBeans = when (localUploadType) {
                        UploadType.REALTIME.value() -> BalanceRealtimeCompleteness(eventTime = localEventTime, uploadNum = localUploadCount)
                        UploadType.HASH.value() -> BalanceHashCompleteness(eventTime = localEventTime, uploadNum = localUploadCount)
                        else -> BalanceCompleteness(eventTime = localEventTime, uploadNum = localUploadCount)
                    }
                    instance.insert(listOf(balanceBeans), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                    logger.debug(TAG, "appId=[${dao.appId}] uploadType=$localUploadType insert [eventTime:$localEventTime, uploadNum:$localUploadCount]")
                } else {
                    // Keep these table names aligned with the class choice above.
                    when (localUploadType) {
                        UploadType.REALTIME.value() -> instance.execSql("UPDATE balance_realtime_completeness SET upload_num=upload_num+$localUploadCount WHERE event_time=$localEventTime AND sequence_id=0")
                        UploadType.HASH.value() -> instance.execSql("UPDATE balance_hash_completeness SET upload_num=upload_num+$localUploadCount WHERE event_time=$localEventTime AND sequence_id=0")
                        else -> instance.execSql("UPDATE balance_completeness SET upload_num=upload_num+$localUploadCount WHERE event_time=$localEventTime AND sequence_id=0")
                    }
                    logger.debug(TAG, "appId=[${dao.appId}] uploadType=$localUploadType update [eventTime:$localEventTime, uploadNum:$localUploadCount]")
                }
            } catch (throwable: Throwable) {
                // Logged and swallowed, so the caller sees no error.
                logger.error(TAG, "appId=[${dao.appId}] uploadType=$uploadType insertUploadCompletenessBeanList exception:$throwable")
            }
        }

    }
}
