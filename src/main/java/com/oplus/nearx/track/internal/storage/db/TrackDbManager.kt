/*
 * Gives each appId its own track database, with five track-event tables and three balance tables,
 * and exposes a track DAO and a balance DAO over it. Building an instance always constructs the
 * TapDatabase and turns off write-ahead logging. The two DAOs are created lazily, on their first
 * get call. Each DAO writes directly to this database in the main process or in multi-process
 * mode, and otherwise goes through a provider keyed by the same appId, as
 * TrackCommonDbManager.commonDao does.
 */
package com.oplus.nearx.track.internal.storage.db

import com.jalrovik.dao.BalanceEventDao
import com.jalrovik.balanceevent.BalanceEventProviderDao
import com.jalrovik.dbcallback.DbCallback
import com.jalrovik.dbconfig.DbConfig
import com.jalrovik.dao.TrackEventDao
import com.jalrovik.trackevent.TrackEventDaoImpl
import com.jalrovik.trackevent.TrackEventProviderDao
import com.jalrovik.tracklog.logger
import com.oplus.nearx.database.TapDatabase
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDaoImpl
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.ProcessUtil
import java.io.File

class TrackDbManager(private val appId: Long) {

    /**
     * Read once at construction, so later changes to the global flag do not affect this instance's
     * file name or its DAO choice.
     */
    private val multiProcess = GlobalConfigHelper.isMultiProcess

    private val dbName: String by lazy<String> {
        logger.d(TAG, "dbName: ${ProcessUtil.isMainProcess()}, $multiProcess")
        // Example for appId 42: the main process uses DB_NAME_PREFIX_42. A non-main process in
        // multi-process mode uses DB_NAME_PREFIX_<safe process name>_42. A non-main process
        // without multi-process mode also uses DB_NAME_PREFIX_42.
        if (!ProcessUtil.isMainProcess() && multiProcess) "$DB_NAME_PREFIX"+"_${ProcessUtil.getSafeProcessName()}" + "_" +"$appId"
        else "$DB_NAME_PREFIX"+"_" +"$appId"
    }

    private val database = TapDatabase(
        GlobalConfigHelper.context, DbConfig(dbName, DATABASE_VERSION, entities, DowngradeCallback())
    ).apply {
        logger.d(TAG, "tapDatabase create in threadId=${Thread.currentThread().id}")
    }

    init {
        // Initializers and init blocks run in declaration order, so this runs after database is
        // assigned and before either lazy DAO can be built.
        database.openHelper.setWriteAheadLoggingEnabled(false)
    }

    /**
     * Resolved from the same dbName as the database, and passed only to the direct track DAO.
     */
    private val databaseFile: File = GlobalConfigHelper.context.getDatabasePath(dbName)

    fun getTrackDataDao() = trackDataDao
    fun getBalanceDataDao() = balanceDataDao

    /**
     * Renames the private getter on the JVM so it does not clash with the public getTrackDataDao()
     * function.
     */
    @get:JvmName("trackDataDaoLazy")
    private val trackDataDao: TrackEventDao by lazy {
        logger.d(
            TAG, "appId=${appId}," +
                    "  trackDataDao isMainProcess=${ProcessUtil.isMainProcess()}"
        )
        // The main process, which hosts the storage providers, and every process in multi-process
        // mode write this appId's database directly. Other processes go through the provider.
        if (multiProcess || ProcessUtil.isMainProcess()) TrackEventDaoImpl(appId, database, databaseFile)
        else TrackEventProviderDao(appId, GlobalConfigHelper.context)
    }


    @get:JvmName("balanceDataDaoLazy")
    private val balanceDataDao: BalanceEventDao by lazy {
        logger.d(
            TAG, "appId=${appId}, " +
                    "balanceDataDao isMainProcess=${ProcessUtil.isMainProcess()}"
        )
        // The same process rule as the track DAO, so both DAOs of one instance always take the
        // same path.
        if (multiProcess || ProcessUtil.isMainProcess()) BalanceEventDaoImpl(appId, database)
        else BalanceEventProviderDao(appId, GlobalConfigHelper.context)
    }


    companion object {
        private const val TAG = "TrackDbManager"
        private const val DATABASE_VERSION = 5
        private val DB_NAME_PREFIX: String = GlobalConfigHelper.DB_PREFIX + "track_sqlite"
        /**
         * The schema passed to DbConfig with DATABASE_VERSION: five track-event tables, then three
         * balance-completeness tables.
         */
        private val entities = arrayOf(
            TrackEventAllNet::class.java,
            TrackEventWifi::class.java,
            TrackEventRealTime::class.java,
            TrackEventHashWifi::class.java,
            TrackEventHashAllNet::class.java,
            BalanceCompleteness::class.java,
            BalanceRealtimeCompleteness::class.java,
            BalanceHashCompleteness::class.java
        )
    }

    /**
     * A downgrade is only logged here, with no other action.
     */
    inner class DowngradeCallback : DbCallback() {
        override fun onDowngrade(oldVersion: Int, newVersion: Int) {
            logger.d(TAG, "downgrade database from version $oldVersion to $newVersion")
        }
    }
}
