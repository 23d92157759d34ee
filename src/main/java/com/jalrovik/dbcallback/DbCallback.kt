package com.jalrovik.dbcallback

/** Told when a database file is opened by an older version of the code than wrote it. */
open class DbCallback {
    open fun onDowngrade(oldVersion: Int, newVersion: Int) {}
}
