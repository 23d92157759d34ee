/*
 * Turns a QueryParams into a SupportSQLiteQueryBuilder query, runs it on the given database and
 * maps the cursor rows to entities of clazz through the parser.
 */
package com.jalrovik.dbutil

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import com.jalrovik.dbquery.QueryParams
import com.oplus.nearx.database.EntityParser

/** The rows of clazz's table that params select, as entities; null when none matches. */
fun <T> EntityParser.queryEntities(clazz: Class<T>, db: SupportSQLiteDatabase, params: QueryParams): List<T>? {
    val builder = SupportSQLiteQueryBuilder.builder(tableName(clazz))
        .columns(params.columns)
        .selection(params.selection, params.selectionArgs)
        .groupBy(params.groupBy)
        .having(params.having)
        .orderBy(params.orderBy)
    if (params.distinct) builder.distinct()
    // The limit is set only when it is non-null, so the query otherwise returns every matching
    // row.
    params.limit?.let { builder.limit(it) }
    // use closes the cursor after mapping, even when mapping throws.
    db.query(builder.create()).use { cursor ->
        return fromCursor(clazz, cursor).takeIf { it.isNotEmpty() }
    }
}
