/*
 * Exposes the common DAO to other processes through ContentProvider.call. A caller names one of
 * five operations and passes its data in a Bundle, mostly as JSON strings. Each handler unpacks
 * the Bundle, logs the input, turns it into an entity and hands it to the DAO, and queries pack
 * the DAO result back into a Bundle. Saves always answer null, and so do unknown method names and
 * any failure, so a null reply alone does not tell a caller whether a save succeeded.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.jalrovik.tracklog.TrackLoggerHolder as LoggerHolder
import com.jalrovik.track.TrackCommonDao
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.storage.db.TrackCommonDbManager
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import org.json.JSONObject

/**
 * 跨进程 获取 [TrackCommonDao]
 * @see TrackCommonDao
 * @see [ContentProvider]
 */
internal class TrackCommonProvider : BaseStorageProvider() {

    /**
     * Resolved from TrackCommonDbManager on first use, so the provider does not reach for the
     * database until a call arrives.
     */
    private val commonDao: TrackCommonDao by lazy {
        TrackCommonDbManager.commonDao
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // The when block returns straight out of call. runCatching only matters when a handler
        // throws; the exception is then swallowed and the caller receives null.
        return runCatching {
            return when (method) {
                "saveCustomHead" -> {
                    saveCustomHead(extras)
                    return null
                }
                "queryAppIds" -> {
                    queryAppIds()
                }
                "saveAppIds" -> {
                    saveAppIds(extras)
                    return null
                }
                "queryAppConfig" -> {
                    queryAppConfig(extras)
                }
                "saveAppConfig" -> {
                    saveAppConfig(extras)
                    return null
                }
                else -> {
                    return null
                }
            }
        }.fold(
            onSuccess = {it},
            onFailure = {
                null
            }
        )
    }

    private fun queryAppConfig(extras: Bundle?): Bundle? {
        return extras?.let {
            // A missing appId key falls back to 0, which is then looked up like any other id.
            val appId = extras.getLong("appId",0L)
            LoggerHolder.logger.d("TrackCommonProvider","queryAppConfig: appId=$appId")
            val appConfig = commonDao.queryAppConfig(appId)
            // No stored config gives a null reply. Otherwise the config goes back as JSON under
            // the key appConfig, the same key the save handlers read.
            return appConfig?.run {
                val result = AppConfig.toJson(this).toString()
                LoggerHolder.logger.d("TrackCommonProvider","queryAppConfig: result=$result")
                Bundle().apply {
                    putString("appConfig",result)
                }
            }
        }
    }

    private fun saveAppConfig(extras: Bundle?) {
        extras?.let {
            it.getString("appConfig", null)?.let {
                LoggerHolder.logger.d("TrackCommonProvider","saveAppConfig: appConfigJson=$it")
                // When AppConfig.fromJson yields null, nothing is saved.
                AppConfig.fromJson(it)?.let { it2 ->
                    commonDao.saveAppConfig(it2)
                }
            }
        }
    }

    private fun saveAppIds(extras: Bundle?) {
        extras?.let {
            it.getString("appIds", null)?.let {
                LoggerHolder.logger.d("TrackCommonProvider","saveAppIds: appIdsJson=$it")
                // Fields missing from the JSON read as 0 through optLong, and malformed JSON turns
                // into null so nothing is saved. The DAO sets its own times, so the createTime and
                // updateTime sent here are not stored as given.
                runCatching{
                    JSONObject(it).let { jsonObject ->
                        AppIds(jsonObject.optLong("_id"),jsonObject.optLong("appId"),jsonObject.optLong("createTime"),jsonObject.optLong(
                            "updateTime"))
                    }
                }.getOrNull()?.let {
                    commonDao.saveAppIds(it)
                }
            }
        }
    }

    private fun queryAppIds(): Bundle? {
        return commonDao.queryAppIds()?.let{
            LoggerHolder.logger.d("TrackCommonProvider","queryAppIds: result=$it")
            Bundle().apply {
                // The boxed Long array from the DAO is unboxed into a primitive long array, the
                // form a Bundle can carry.
                putLongArray("appIdsArray", it.toLongArray())
            }
        }
    }

    private fun saveCustomHead(extras: Bundle?) {
        extras?.let {
            // Reads the same appConfig key as saveAppConfig, but the DAO then rewrites only the
            // custom head of an existing row.
            it.getString("appConfig", null)?.let {
                LoggerHolder.logger.d("TrackCommonProvider","saveCustomHead: appConfigJson=$it")
                AppConfig.fromJson(it)?.let { it2 ->
                    commonDao.saveCustomHead(it2)
                }
            }
        }
    }

    /**
     * All data goes through call, so the URI-based methods below return null or zero and touch no
     * stored data.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
