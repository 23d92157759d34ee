package com.jalrovik.database

/** An index of an [EntityTable] on one column. */
@Retention(AnnotationRetention.RUNTIME)
annotation class Index(val value: String, val unique: Boolean = false)
