package com.jalrovik.database

import com.jalrovik.dbquery.QueryParams

/** A query by a WHERE clause alone; an empty clause reads every row. */
class WhereQuery(where: String? = null) : QueryParams(selection = where)
