package com.jalrovik.dbconfig

import com.jalrovik.dbcallback.DbCallback

/** Name, version and entity classes of one database file. */
class DbConfig(
    val dbName: String,
    val dbVersion: Int,
    val entities: Array<Class<*>>,
    val callback: DbCallback? = null
)
