package com.jalrovik.schema

/** The statements that create a database's tables, or bring them up from an older version. */
interface SchemaProvider {
    fun createSqls(): List<String>?
    fun upgradeSqls(oldVersion: Int): List<String>?
}
