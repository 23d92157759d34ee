/*
 * Stores per-app records in a TapDatabase: app ids with create and update times, and app configs
 * holding a custom head and a channel. Every write takes the same path. It looks up the row by
 * app_id and updates selected columns when a result comes back, or otherwise inserts the whole
 * entity with conflicts ignored. One lock object serialises all database work. An in-memory set of
 * app ids lets queryAppIds answer without the lock or the database once any id has been saved.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.ContentValues
import com.jalrovik.database.WhereQuery
import com.jalrovik.track.TrackCommonDao
import com.heytap.baselib.database.ITapDatabase
import com.oplus.nearx.database.TapDatabase
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import java.util.concurrent.CopyOnWriteArraySet

internal class TrackCommonDaoImpl(val database: TapDatabase) : TrackCommonDao {

    /**
     * Guards every database read and write, so that the check for an existing row and the update
     * or insert after it act as one step for other callers of this DAO.
     */
    private val lock = Any()
    /**
     * Filled only by saveAppIds. A copy-on-write set lets queryAppIds read it without holding the
     * lock, and repeated saves of one id collapse into a single entry.
     */
    private val appIdsCache: CopyOnWriteArraySet<Long> by lazy {
        CopyOnWriteArraySet<Long>()
    }


    override fun saveAppIds(appIds: AppIds) {
        synchronized(lock) {
            val query = WhereQuery("app_id=${appIds.appId}")
            // A non-null query result is taken to mean the row exists. Only update_time is
            // rewritten then, so the stored create_time is kept.
            if (database.query(query, AppIds::class.java) != null) {
                val contentValues = ContentValues().apply {
                    // update_time
                    put("update_time", System.currentTimeMillis())
                }
                database.update(contentValues, "app_id=${appIds.appId}", AppIds::class.java)
            } else {
                // A new row gets its create and update time from one clock reading, e.g. both 1000
                // when saved at 1000 ms, replacing whatever times the caller passed.
                appIds.let {
                    it.createTime = System.currentTimeMillis()
                    it.updateTime = it.createTime
                }
                database.insert(listOf(appIds), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
            }
            // The id is cached whether the row was updated or inserted. The first save also
            // loads the ids already in the table, so the cache holds every stored id.
            val ids = mutableListOf(appIds.appId)
            if (appIdsCache.isEmpty()) {
                database.query(WhereQuery(), AppIds::class.java)?.mapTo(ids) { it.appId }
            }
            appIdsCache.addAll(ids)
        }
    }

    override fun queryAppIds(): Array<Long>? {
        // Once any id is cached, the answer comes from memory without the lock. Before the first
        // save the table is read directly, and that read does not fill the cache.
        if (!appIdsCache.isEmpty()) {
            return appIdsCache.toTypedArray()
        }
        synchronized(lock) {
            val query = WhereQuery()
            return database.query(query, AppIds::class.java)?.let {
                it.map { it2->
                    it2.appId
                }.toTypedArray()
            }
        }

    }

    override fun saveCustomHead(appConfig: AppConfig) {
        synchronized(lock) {
            val query = WhereQuery("app_id=${appConfig.appId}")
            // Unlike saveAppConfig, an existing row gets only custom_head rewritten here, even
            // when the new value is blank.
            if (database.query(query, AppConfig::class.java) != null) {
                val contentValues = ContentValues().apply {
                    // custom_head
                    put("custom_head", appConfig.customHead)
                }
                database.update(contentValues, "app_id=${appConfig.appId}", AppConfig::class.java)
            } else {
                database.insert(listOf(appConfig), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
            }
        }
    }

    override fun saveAppConfig(appConfig: AppConfig) {
        synchronized(lock) {
            val query = WhereQuery("app_id=${appConfig.appId}")
            if (database.query(query, AppConfig::class.java) != null) {
                val contentValues = ContentValues().apply {
                    // custom_head
                    if(!appConfig.customHead.isBlank()){
                        put("custom_head", appConfig.customHead)
                    }
                    put("channel", appConfig.channel)
                }
                database.update(contentValues, "app_id=${appConfig.appId}", AppConfig::class.java)
            } else {
                database.insert(listOf(appConfig), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
            }
        }
    }

    override fun queryAppConfig(appId: Long): AppConfig? {
        synchronized(lock) {
            // A null result and an empty result both give null. When several rows match, the first
            // one is returned.
            return database.query(WhereQuery("app_id=$appId"), AppConfig::class.java)?.run {
                if (this.isEmpty()) {
                    null
                } else {
                    this.first()
                }
            }
        }
    }

}
