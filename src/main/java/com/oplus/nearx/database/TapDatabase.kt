/*
 * Opens a SQLite database that DbConfig names and versions, and maps entity objects to its tables
 * through EntityParser. The open helper's Callback builds or upgrades the schema from statements
 * the private schema provider derives from the configured entities, and it forwards downgrades to
 * the config's callback. Each query, insert, update, delete or raw statement wraps the writable
 * database in a new TransactionScope, while doTransaction hands one scope to a task inside a
 * single transaction.
 */
package com.oplus.nearx.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.heytap.baselib.database.ITapDatabase
import com.jalrovik.dbconfig.DbConfig
import com.jalrovik.dbquery.QueryParams
import com.jalrovik.dbutil.queryEntities
import com.jalrovik.schema.SchemaProvider
import com.jalrovik.switchmap.DatabaseTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class TapDatabase(context: Context, val dbConfig: DbConfig) : ITapDatabase {

    companion object {

        /**
         * Created at most once, on first access, under a lock; it runs queued work on one thread.
         */
        private val sExecutor: ExecutorService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Executors.newSingleThreadExecutor()
        }

        /**
         * Gives the nested Callback access to the private schema provider.
         */
        @JvmStatic
        fun getSchemaProvider(database: TapDatabase): SchemaProvider = database.schemaProvider

    }

    /**
     * The framework compares dbConfig.dbVersion with the stored version to choose between
     * onCreate, onUpgrade and onDowngrade when the database is first opened.
     */
    inner class Callback : SupportSQLiteOpenHelper.Callback(dbConfig.dbVersion) {

        override fun onCreate(db: SupportSQLiteDatabase) {
            val sqlStrings = getSchemaProvider(this@TapDatabase).createSqls()
            sqlStrings?.forEach {
                db.execSQL(it)
            }
        }

        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Nothing runs unless the version really rises, and only the old version selects the
            // upgrade statements.
            if(oldVersion >= newVersion){
                return
            }
            val sqlStrings = getSchemaProvider(this@TapDatabase).upgradeSqls(oldVersion)
            sqlStrings?.forEach {
                db.execSQL(it)
            }
        }

        /**
         * Overriding replaces the base class's default, which throws on a downgrade, so with no
         * callback set the schema is left as it is.
         */
        override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            dbConfig.callback?.onDowngrade(oldVersion, newVersion)
        }
    }


    val entityParser = EntityParser()

    /** The tables of the configured entities, from their annotations. */
    private val schemaProvider: SchemaProvider = object : SchemaProvider {
        override fun createSqls(): List<String> = entityParser.createSqls(dbConfig.entities)
        override fun upgradeSqls(oldVersion: Int): List<String> = entityParser.upgradeSqls(dbConfig.entities, oldVersion)
    }

    /**
     * Built at construction, but the database file is only opened, and then created or upgraded,
     * on the first access to writableDatabase.
     */
    val openHelper: SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(context).name(dbConfig.dbName).callback(Callback()).build()
    )

    /** The statements of one transaction, or of one call outside a transaction. */
    inner class TransactionScope(val db: SupportSQLiteDatabase) : ITapDatabase {
        val entityParser: EntityParser get() = this@TapDatabase.entityParser

        override fun <T> query(queryParam: QueryParams, clazz: Class<T>): List<T>? =
            entityParser.queryEntities(clazz, db, queryParam)

        override fun insert(entities: List<Any>, insertType: ITapDatabase.InsertType): Array<Long>? {
            // Any other insert type ignores conflicting rows. Each entity yields its row id, or -1
            // when the row was not inserted; with IGNORE and a second entity that clashes on a
            // unique key, the result is [id, -1].
            val conflict = if (insertType == ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                SQLiteDatabase.CONFLICT_REPLACE else SQLiteDatabase.CONFLICT_IGNORE
            return entities.map {
                db.insert(entityParser.tableName(it.javaClass), conflict, entityParser.toContentValues(it))
            }.toTypedArray()
        }

        // Where arguments are always null, so whereClause must carry its values inline; a null
        // whereClause updates every row, and the count of changed rows is returned.
        override fun update(values: ContentValues, whereClause: String?, clazz: Class<*>): Int =
            db.update(entityParser.tableName(clazz), SQLiteDatabase.CONFLICT_NONE, values, whereClause, null)

        // A null whereClause deletes every row of the table.
        override fun delete(clazz: Class<*>, whereClause: String?): Int =
            db.delete(entityParser.tableName(clazz), whereClause, null)

        override fun execSql(sql: String) = db.execSQL(sql)
    }

    /**
     * Outside doTransaction each call gets a fresh scope, and each statement commits on its own.
     */
    private fun scope() = TransactionScope(openHelper.writableDatabase)

    /** Runs task in one transaction; it is rolled back when task throws. */
    fun doTransaction(task: DatabaseTask) {
        val db = openHelper.writableDatabase
        db.beginTransaction()
        // endTransaction in finally commits only when setTransactionSuccessful was reached; the
        // task's exception still reaches the caller.
        try {
            task.execute(TransactionScope(db))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun <T> query(queryParam: QueryParams, clazz: Class<T>): List<T>? = scope().query(queryParam, clazz)

    override fun insert(entities: List<Any>, insertType: ITapDatabase.InsertType): Array<Long>? =
        scope().insert(entities, insertType)

    override fun update(values: ContentValues, whereClause: String?, clazz: Class<*>): Int =
        scope().update(values, whereClause, clazz)

    override fun delete(clazz: Class<*>, whereClause: String?): Int = scope().delete(clazz, whereClause)

    override fun execSql(sql: String) = scope().execSql(sql)

    /**
     * Closes the database held by openHelper.
     */
    fun close() = openHelper.close()
}
