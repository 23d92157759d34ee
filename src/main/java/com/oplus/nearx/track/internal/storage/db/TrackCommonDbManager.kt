/*
 * Keeps one process-wide handle to the shared track_sqlite_common database, which holds AppConfig
 * and AppIds rows, and hands callers a single TrackCommonDao. Everything here is lazy. Reading
 * commonDao picks either a DAO over commonDatabase or one that goes through the provider, and only
 * the direct choice creates the database. context is read from GlobalConfigHelper, which
 * BaseStorageProvider.onCreate fills in when the SDK is not yet initialized.
 */
package com.oplus.nearx.track.internal.storage.db

import android.content.Context
import com.jalrovik.track.TrackCommonDao
import com.jalrovik.commondao.TrackCommonProviderDao
import com.jalrovik.dbcallback.DbCallback
import com.jalrovik.dbconfig.DbConfig
import com.jalrovik.tracklog.logger
import com.oplus.nearx.database.TapDatabase
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.storage.db.common.dao.TrackCommonDaoImpl
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.utils.ProcessUtil

/**
 * 公共非APP级别数据库
 */
object TrackCommonDbManager {

    private const val TAG = "TrackCommonDbManager"

    /**
     * The run block applies to the literal before the prefix is added. A non-main process in
     * multi-process mode gets its own file, for example prefix + track_sqlite_common_ + the safe
     * process name.
     */
    private val dbName = GlobalConfigHelper.DB_PREFIX + "track_sqlite_common".run {
        if (!ProcessUtil.isMainProcess() && GlobalConfigHelper.isMultiProcess) {
            this + "_" + (ProcessUtil.getSafeProcessName());
        } else {
            this
        }
    }

    private val commonDatabase by lazy {
        TapDatabase(
            context,
            DbConfig(
                dbName,
                1,
                arrayOf(AppConfig::class.java, AppIds::class.java),
                DowngradeCallback()
            )
        ).apply {
            logger.d(TAG, "tapDatabase create in threadId=${Thread.currentThread().id}")
        }
    }

    /**
     * The main process, which hosts the provider, and multi-process mode write the database
     * directly. Other processes go through the provider.
     */
    internal val commonDao: TrackCommonDao by lazy {
        if (GlobalConfigHelper.isMultiProcess || ProcessUtil.isMainProcess())
            TrackCommonDaoImpl(commonDatabase)
        else TrackCommonProviderDao(context)
    }

    internal val context: Context by lazy { GlobalConfigHelper.context }

    /**
     * A downgrade is only logged here, with no other action.
     */
    private class DowngradeCallback : DbCallback() {
        override fun onDowngrade(oldVersion: Int, newVersion: Int) {
            logger.d(TAG, "downgrade database from version $oldVersion to $newVersion")
        }
    }
}
