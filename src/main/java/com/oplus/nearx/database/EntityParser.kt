/*
 * Turns annotated entity classes into SQLite schema statements and moves values between entity
 * fields and rows by reflection. columns() is the hub: it walks a class and its superclasses once,
 * caches the list, and every other method reads that list, so schema, writes and reads agree on
 * column names. Upgrades compare each table's and column's addedVersion with the old database
 * version to emit only what is new.
 */
package com.oplus.nearx.database

import android.content.ContentValues
import android.database.Cursor
import com.jalrovik.database.ColumnField
import com.jalrovik.database.EntityTable
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap

/**
 * Reads the [EntityTable] and [ColumnField] annotations of entity classes: the schema statements,
 * rows as [ContentValues], and cursor rows back into entities. Each table has the key column _id.
 */
class EntityParser {

    class Column(val field: Field, val name: String, val annotation: ColumnField?) {
        /**
         * Whole numbers and booleans map to INTEGER, floating points to REAL, byte arrays to BLOB,
         * and every other field type to TEXT.
         */
        val sqlType: String
            get() = when (this.field.type) {
                java.lang.Long.TYPE, java.lang.Long::class.java, Integer.TYPE, Integer::class.java,
                java.lang.Short.TYPE, java.lang.Short::class.java, java.lang.Byte.TYPE, java.lang.Byte::class.java,
                java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> "INTEGER"
                java.lang.Double.TYPE, java.lang.Double::class.java, java.lang.Float.TYPE, java.lang.Float::class.java -> "REAL"
                ByteArray::class.java -> "BLOB"
                else -> "TEXT"
            }

        /** The column's definition in CREATE TABLE, and without UNIQUE in ALTER TABLE ADD COLUMN. */
        fun definition(): String {
            val builder = StringBuilder("$name $sqlType")
            val default = annotation?.defaultValue.orEmpty()
            if (default.isNotEmpty()) {
                // Only a TEXT default is quoted, with single quotes doubled, so it's becomes
                // 'it''s'; numeric defaults go in as written.
                builder.append(" DEFAULT ").append(if (sqlType == "TEXT") "'" + default.replace("'", "''") + "'" else default)
            }
            if (annotation?.unique == true) builder.append(" UNIQUE")
            return builder.toString()
        }
    }

    /**
     * Thread-safe per-class cache, so the reflection walk runs once per class in the usual case.
     */
    private val columnCache = ConcurrentHashMap<Class<*>, List<Column>>()

    fun tableName(clazz: Class<*>): String =
        clazz.getAnnotation(EntityTable::class.java)?.tableName
            ?: throw IllegalArgumentException("${clazz.name} is not an @EntityTable")

    /** The _id column first, then each [ColumnField] property. */
    fun columns(clazz: Class<*>): List<Column> = columnCache.getOrPut(clazz) {
        val list = ArrayList<Column>()
        var type: Class<*>? = clazz
        // Stops before Object so that inherited fields are included. A subclass is visited first,
        // so its field wins over a superclass field that maps to the same column name.
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (Modifier.isStatic(field.modifiers)) continue
                val annotation = field.getAnnotation(ColumnField::class.java)
                // A field named _id becomes the key column even without the annotation.
                if (field.name == ID || annotation != null) {
                    field.isAccessible = true
                    // An empty dbColumnName falls back to the snake-case field name, e.g.
                    // createdAt becomes created_at.
                    val name = annotation?.dbColumnName?.takeIf { it.isNotEmpty() } ?: toSnakeCase(field.name)
                    if (list.none { it.name == name }) list.add(Column(field, name, annotation))
                }
            }
            type = type.superclass
        }
        // Stable sort: _id moves to the front and the other columns keep the order in which they
        // were found.
        list.sortedBy { if (it.name == ID) 0 else 1 }
    }

    fun createSqls(entities: Array<Class<*>>): List<String> =
        entities.flatMap { createTableSql(it) + indexSqls(it) }

    /** Tables added after oldVersion are created; columns added after it are added. */
    fun upgradeSqls(entities: Array<Class<*>>, oldVersion: Int): List<String> {
        val sqls = ArrayList<String>()
        for (clazz in entities) {
            val table = clazz.getAnnotation(EntityTable::class.java) ?: continue
            // A table added after oldVersion did not exist yet, so it is created whole; e.g.
            // oldVersion 2 with addedVersion 3 gives CREATE TABLE and no ALTER.
            if (table.addedVersion > oldVersion) {
                sqls += createTableSql(clazz)
            } else {
                // A column without the annotation, such as a bare _id, counts as added in version
                // 1 and is never altered in.
                columns(clazz).filter { (it.annotation?.addedVersion ?: 1) > oldVersion }
                    .forEach {
                        // SQLite cannot add a UNIQUE column with ALTER TABLE, so the constraint is
                        // dropped here and is carried by the unique index built next.
                        sqls += "ALTER TABLE ${table.tableName} ADD COLUMN ${it.definition().removeSuffix(" UNIQUE")}"
                        if (it.annotation?.unique == true) {
                            sqls += "CREATE UNIQUE INDEX IF NOT EXISTS ${table.tableName}_${it.name} ON ${table.tableName}(${it.name})"
                        }
                    }
            }
            sqls += indexSqls(clazz)
        }
        return sqls
    }

    private fun createTableSql(clazz: Class<*>): List<String> {
        // _id is filtered out because the key is written by hand as the autoincrement primary key.
        val definitions = columns(clazz).filter { it.name != ID }.joinToString("") { ", " + it.definition() }
        return listOf("CREATE TABLE IF NOT EXISTS ${tableName(clazz)} ($ID INTEGER PRIMARY KEY AUTOINCREMENT$definitions)")
    }

    private fun indexSqls(clazz: Class<*>): List<String> {
        val table = clazz.getAnnotation(EntityTable::class.java) ?: return emptyList()
        return table.indices.map {
            "CREATE ${if (it.unique) "UNIQUE " else ""}INDEX IF NOT EXISTS ${table.tableName}_${it.value} ON ${table.tableName}(${it.value})"
        }
    }

    /** The entity's columns; _id only when it is set, so that a new row gets the next id. */
    fun toContentValues(entity: Any): ContentValues {
        val values = ContentValues()
        for (column in columns(entity.javaClass)) {
            val value = column.field.get(entity)
            // Zero counts as unset whether the key field is a Long or an Int.
            if (column.name == ID && (value == null || value == 0L || value == 0)) continue
            when (value) {
                null -> values.putNull(column.name)
                is Long -> values.put(column.name, value)
                is Int -> values.put(column.name, value)
                is Short -> values.put(column.name, value)
                is Byte -> values.put(column.name, value)
                is Boolean -> values.put(column.name, value)
                is Double -> values.put(column.name, value)
                is Float -> values.put(column.name, value)
                is ByteArray -> values.put(column.name, value)
                else -> values.put(column.name, value.toString())
            }
        }
        return values
    }

    /** Each cursor row as a new entity (made with the class's no-argument constructor). */
    fun <T> fromCursor(clazz: Class<T>, cursor: Cursor): List<T> {
        val result = ArrayList<T>()
        // Needs a no-argument constructor, which may be private; without one,
        // getDeclaredConstructor throws before any row is read.
        val constructor = clazz.getDeclaredConstructor().apply { isAccessible = true }
        val columns = columns(clazz)
        while (cursor.moveToNext()) {
            val entity = constructor.newInstance()
            for (column in columns) {
                val index = cursor.getColumnIndex(column.name)
                // A missing column or a NULL leaves the field at the value the constructor gave
                // it.
                if (index < 0 || cursor.isNull(index)) continue
                val field = column.field
                val value: Any? = when (field.type) {
                    java.lang.Long.TYPE, java.lang.Long::class.java -> cursor.getLong(index)
                    Integer.TYPE, Integer::class.java -> cursor.getInt(index)
                    java.lang.Short.TYPE, java.lang.Short::class.java -> cursor.getShort(index)
                    // Cursor has no byte getter, so the int is narrowed: 300 becomes 44.
                    java.lang.Byte.TYPE, java.lang.Byte::class.java -> cursor.getInt(index).toByte()
                    java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> cursor.getInt(index) != 0
                    java.lang.Double.TYPE, java.lang.Double::class.java -> cursor.getDouble(index)
                    java.lang.Float.TYPE, java.lang.Float::class.java -> cursor.getFloat(index)
                    ByteArray::class.java -> cursor.getBlob(index)
                    else -> cursor.getString(index)
                }
                field.set(entity, value)
            }
            result.add(entity)
        }
        return result
    }

    companion object {
        const val ID = "_id"

        /**
         * Puts an underscore before each capital that follows a lowercase letter or digit, then
         * lowercases everything: userId2Name gives user_id2_name, while a run of capitals stays
         * joined, so URLPath gives urlpath.
         */
        fun toSnakeCase(name: String): String =
            name.replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()
    }
}
