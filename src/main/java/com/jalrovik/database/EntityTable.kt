package com.jalrovik.database

/**
 * Marks a class as the rows of one table. Every table has an INTEGER PRIMARY KEY AUTOINCREMENT
 * column _id besides its [ColumnField] properties; addedVersion is the database version that
 * created it.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class EntityTable(
    val tableName: String,
    val indices: Array<Index> = [],
    val addedVersion: Int = 1
)
