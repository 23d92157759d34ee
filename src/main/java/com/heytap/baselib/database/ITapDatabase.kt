/*
 * Declares the calls a database wrapper offers: query rows into instances of a class, insert lists
 * of entities under a conflict rule, update or delete rows by where clause, and run raw SQL.
 */
package com.heytap.baselib.database

import android.content.ContentValues
import com.jalrovik.dbquery.QueryParams

/** Entity-based access to one SQLite database. */
interface ITapDatabase {
    /**
     * insert uses the first constant as its default when the caller passes no type.
     */
    enum class InsertType { TYPE_INSERT_IGNORE_ON_CONFLICT, TYPE_INSERT_REPLACE_ON_CONFLICT }

    fun <T> query(queryParam: QueryParams, clazz: Class<T>): List<T>?
    fun insert(entities: List<Any>, insertType: InsertType = InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT): Array<Long>?
    fun update(values: ContentValues, whereClause: String?, clazz: Class<*>): Int
    fun delete(clazz: Class<*>, whereClause: String?): Int
    fun execSql(sql: String)
}
