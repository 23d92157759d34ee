package com.oplus.nearx.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.jalrovik.schema.SchemaProvider
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class TapDatabase {

    companion object {

        /**
         * One executor shared by all instances, created on first use under a lock.
         */
        private val sExecutor: ExecutorService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Executors.newSingleThreadExecutor()
        }

        @JvmStatic
        fun getSchemaProvider(database: TapDatabase): SchemaProvider = throw NullPointerException()

    }

    inner class Callback protected constructor() : SupportSQLiteOpenHelper.Callback(0) {

        override fun onCreate(db: SupportSQLiteDatabase) {
            // A null list creates nothing.
            val sqlStrings = getSchemaProvider(this@TapDatabase).createSqls()
            sqlStrings?.forEach {
                db.execSQL(it)
            }
        }

        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Downgrades and same-version opens run no SQL.
            if(oldVersion >= newVersion){
                return
            }
            // upgradeSqls gets only the old version. A null list runs nothing.
            val sqlStrings = getSchemaProvider(this@TapDatabase).upgradeSqls(oldVersion)
            sqlStrings?.forEach {
                db.execSQL(it)
            }
        }
    }

}
