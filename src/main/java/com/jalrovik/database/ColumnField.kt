package com.jalrovik.database

/**
 * Marks a property of an [EntityTable] class as a column. The column name defaults to the
 * property name in snake case (eventTime gives event_time). addedVersion is the database version
 * that added the column; an upgrade from an older version adds it with defaultValue.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ColumnField(
    val dbColumnName: String = "",
    val addedVersion: Int = 1,
    val defaultValue: String = "",
    val unique: Boolean = false
)
