/*
 * Runs the TrackEventDao operations against one app id's TapDatabase. Each public method wraps its
 * work in transaction and catches any Throwable, logging the app id and returning -1, null or 0
 * instead. Queries read rows in ascending _id order from a start id. Removals and updates split
 * their id lists into batches of at most MAX_ARGS bound parameters.
 */
package com.jalrovik.trackevent

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.heytap.baselib.database.ITapDatabase
import com.jalrovik.dao.TrackEventDao
import com.jalrovik.dbquery.QueryParams
import com.jalrovik.dbutil.queryEntities
import com.jalrovik.event.TrackEvent
import com.jalrovik.switchmap.DatabaseTask
import com.jalrovik.tracklog.logger
import com.oplus.nearx.database.TapDatabase
import java.io.File

/**
 * The events of one app id, read and written straight in its database (the multi-process mode,
 * and the storage providers). Each call runs in one transaction; values go in as parameters.
 */
class TrackEventDaoImpl(val appId: Long, val database: TapDatabase, val databaseFile: File) : TrackEventDao {

    /**
     * doTransaction's task returns nothing, so the block's value is captured in a local and cast
     * back to R after the call.
     */
    private fun <R> transaction(block: (TapDatabase.TransactionScope) -> R): R {
        var result: Any? = null
        database.doTransaction(object : DatabaseTask {
            override fun execute(instance: TapDatabase.TransactionScope) {
                result = block(instance)
            }
        })
        @Suppress("UNCHECKED_CAST")
        return result as R
    }

    /**
     * Only rows whose returned id is not -1 are counted, so events ignored on conflict are left
     * out; a null insert result counts as 0.
     */
    override fun insertEvents(events: List<TrackEvent>): Int = try {
        transaction { scope ->
            scope.insert(events, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)?.count { it != -1L } ?: 0
        }
    } catch (throwable: Throwable) {
        logger.error(TAG, "appId=[$appId] insertEvents exception:$throwable, file=${databaseFile.name}")
        -1
    }

    /**
     * startIndex is inclusive and limit caps the row count; every number is bound as a string
     * argument.
     */
    override fun queryEvents(startIndex: Long, limit: Int, dataType: Int, eventCacheStatus: Int, clazz: Class<*>): List<TrackEvent>? =
        query(clazz, "_id>=? AND data_type=? AND event_cache_status=?",
            arrayOf(startIndex.toString(), dataType.toString(), eventCacheStatus.toString()), limit)

    override fun queryEventsAllTypes(startIndex: Long, limit: Int, eventCacheStatus: Int, clazz: Class<*>): List<TrackEvent>? =
        query(clazz, "_id>=? AND event_cache_status=?", arrayOf(startIndex.toString(), eventCacheStatus.toString()), limit)

    private fun query(clazz: Class<*>, selection: String, args: Array<String>, limit: Int): List<TrackEvent>? = try {
        transaction { scope ->
            scope.entityParser.queryEntities(clazz, scope.db,
                QueryParams(selection = selection, selectionArgs = args, orderBy = "_id ASC", limit = limit.toString())
            )?.filterIsInstance<TrackEvent>()
        }
    } catch (throwable: Throwable) {
        logger.error(TAG, "appId=[$appId] queryEvents exception:$throwable")
        null
    }

    /**
     * The table name comes from the entity class; a cursor with no row gives 0, and use closes it.
     */
    override fun countEvents(dataType: Int, clazz: Class<*>): Int = try {
        transaction { scope ->
            scope.db.query("SELECT COUNT(*) FROM ${scope.entityParser.tableName(clazz)} WHERE data_type=?", arrayOf<Any>(dataType))
                .use { if (it.moveToFirst()) it.getInt(0) else 0 }
        }
    } catch (throwable: Throwable) {
        logger.error(TAG, "appId=[$appId] countEvents exception:$throwable")
        0
    }

    /**
     * Events are grouped by runtime class because each class maps to its own table, then deleted
     * in chunks. For example, 1200 events of one class give deletes of 500, 500 and 200 ids, and
     * the deleted-row counts are summed.
     */
    override fun removeEvents(events: List<TrackEvent>): Int = try {
        transaction { scope ->
            events.groupBy { it.javaClass }.entries.sumOf { (clazz, list) ->
                list.chunked(MAX_ARGS).sumOf { chunk ->
                    scope.db.delete(scope.entityParser.tableName(clazz), "_id IN (${placeholders(chunk.size)})",
                        chunk.map { it._id }.toTypedArray())
                }
            }
        }
    } catch (throwable: Throwable) {
        logger.error(TAG, "appId=[$appId] removeEvents exception:$throwable")
        0
    }

    override fun updateCacheStatus(ids: List<Long>, eventCacheStatus: Int, dataType: Int, clazz: Class<*>): Int = try {
        transaction { scope ->
            val values = ContentValues().apply { put("event_cache_status", eventCacheStatus) }
            // dataType binds the first placeholder and the chunk's ids follow, so each update
            // binds up to 501 arguments.
            ids.chunked(MAX_ARGS).sumOf { chunk ->
                scope.db.update(scope.entityParser.tableName(clazz), SQLiteDatabase.CONFLICT_NONE, values,
                    "data_type=? AND _id IN (${placeholders(chunk.size)})", (listOf<Any>(dataType) + chunk).toTypedArray())
            }
        }
    } catch (throwable: Throwable) {
        logger.error(TAG, "appId=[$appId] updateCacheStatus exception:$throwable")
        0
    }

    /**
     * For a count of 3 this gives "?,?,?", one placeholder per id.
     */
    private fun placeholders(count: Int) = List(count) { "?" }.joinToString(",")

    companion object {
        private const val TAG = "TrackEventDao"
        private const val MAX_ARGS = 500
    }
}
