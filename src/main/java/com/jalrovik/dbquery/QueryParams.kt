package com.jalrovik.dbquery

/** The parts of a SELECT on one entity's table; null parts are left out of the statement. */
open class QueryParams(
    val distinct: Boolean = false,
    val columns: Array<String>? = null,
    val selection: String? = null,
    val selectionArgs: Array<String>? = null,
    val groupBy: String? = null,
    val having: String? = null,
    val orderBy: String? = null,
    val limit: String? = null
)
