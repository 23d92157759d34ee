/*
 * Keeps one Room database per CloudDataBaseType in a static cache and builds each one on first
 * request with the schema migrations that its type needs. Callers go through
 * getInstanceByDataType, which maps a CloudDataType to a database type, or call getInstance
 * directly. The cached instance records its own type, which getCloudIoDao later passes to the
 * TaskDispatcher it creates lazily. The Migration constants upgrade the CloudIOFile table by
 * adding columns, and Room runs them step by step from the stored version to the current one.
 */
package com.heytap.cloudkit.libcommon.db;

import android.database.sqlite.SQLiteException;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrovik.common2.CommonUtils;
import com.jalrovik.cloudio.dao.CloudIoFileDao;
import com.jalrovik.cloudio.dao.CloudRecordDao;
import com.jalrovik.dispatch.CloudKeyValueOperator;
import com.jalrovik.log.Logger2;
import com.jalrovik.transfer.TaskDispatcher;
import com.jalrovik.transfer2.CloudTransferStore;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.util.HashMap;

public abstract class CloudDataBase extends RoomDatabase {
    private static final String TAG = "CloudDataBase";

    /**
     * HashMap is not thread-safe, so getInstance locks on this map for every read and write.
     */
    public static final HashMap<CloudDataBaseType, CloudDataBase> databaseCache = new HashMap<>();
    /**
     * Volatile, so the double-checked locking in getCloudIoDao never returns a half-built
     * dispatcher to another thread.
     */
    public volatile TaskDispatcher cloudIoDao = null;

    public static CloudDataBase getInstanceByDataType(CloudDataType dataType) {
        CloudDataBaseType type = CloudDataBaseType.getCloudDataBaseType(dataType);
        return getInstance(type);
    }

    /**
     * The first lookup takes the lock only briefly, and the second check inside the lock covers a
     * race: if two threads both see null for PRIVATE, the first builds and caches it, and the
     * second finds that entry and returns the same instance.
     */
    public static CloudDataBase getInstance(CloudDataBaseType type) {

        CloudDataBase cloudDataBase;
        synchronized (databaseCache) {
            cloudDataBase = databaseCache.get(type);
        }
        if (cloudDataBase == null) {
            synchronized (databaseCache) {
                if (databaseCache.get(type) == null) {
                    cloudDataBase = buildDatabase(type);
                    // The type is set before the instance goes into the cache, so any cached
                    // instance already carries a non-null type for getCloudIoDao.
                    cloudDataBase.dataBaseType = type;
                    databaseCache.put(type, cloudDataBase);
                } else {
                    cloudDataBase = databaseCache.get(type);
                }
            }
        }
        return cloudDataBase;
    }

    public CloudDataBaseType dataBaseType;


    /**
     * This does not touch the cache, so calling it directly gives a separate instance whose
     * dataBaseType is still null.
     */
    public static CloudDataBase buildDatabase(CloudDataBaseType type) {
        Builder<? extends CloudDataBase> builder = Room.databaseBuilder(
                CommonUtils.appContext, type.cloudDataBaseClass, type.getDbName());
        // PRIVATE and PUBLIC register the chain 1→2, 2→3, 3→4. SHARE registers only 1→2, and any
        // other type registers none.
        switch (type) {
            case PRIVATE:
                Logger2.debug(TAG, "build PRIVATE addMigrations " + type.getDbName());
                builder.addMigrations(PRIVATE_DB_1_MIGRATION_2);
                builder.addMigrations(PRIVATE_DB_2_MIGRATION_3);
                builder.addMigrations(PRIVATE_DB_3_MIGRATION_4);
                break;
            case PUBLIC:
                Log.i(TAG, "build PUBLIC addMigrations " + type.getDbName());
                builder.addMigrations(PUBLIC_DB_1_MIGRATION_2);
                builder.addMigrations(PUBLIC_DB_2_MIGRATION_3);
                builder.addMigrations(PUBLIC_DB_3_MIGRATION_4);
                break;
            case SHARE:
                Logger2.debug(TAG, "build SHARE addMigrations " + type.getDbName());
                builder.addMigrations(SHARE_DB_1_MIGRATION_2);
                break;
            default:
                break;
        }
        // Room's defaults stay: no queries on the main thread, and a missing migration is an error.

        return builder.build();
    }

    public abstract CloudIoFileDao getCloudFileDao();

    public abstract CloudKeyValueOperator getCloudTaskDao();

    public abstract CloudRecordDao getCloudRecordDao();

    public abstract CloudTransferStore getCloudSyncDao();

    /**
     * The lock is the class object, so all database instances share it even though each instance
     * keeps its own dispatcher.
     */
    public final TaskDispatcher getCloudIoDao() {
        if (cloudIoDao == null) {
            synchronized (CloudDataBase.class) {
                if (cloudIoDao == null) {
                    cloudIoDao = new TaskDispatcher(13, dataBaseType);
                }
            }
        }
        return cloudIoDao;
    }

    /**
     * PUBLIC and PRIVATE use the same helper at each step, so the CloudIOFile changes stay the
     * same in both databases.
     */
    public static final Migration PUBLIC_DB_1_MIGRATION_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            Logger2.debug(TAG, "PUBLIC_DB_1_MIGRATION_2 migrate");
            migrateCloudIoFile1To2(db);
        }
    };

    public static final Migration PRIVATE_DB_1_MIGRATION_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            Logger2.debug(TAG, "PRIVATE_DB_1_MIGRATION_2 migrate");
            migrateCloudIoFile1To2(db);
        }
    };

    public static final Migration PUBLIC_DB_2_MIGRATION_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            Logger2.debug(TAG, "PUBLIC_DB_2_MIGRATION_3 migrate");
            migrateCloudIoFile2To3(db);
        }
    };

    public static final Migration PRIVATE_DB_2_MIGRATION_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            Logger2.debug(TAG, "PRIVATE_DB_2_MIGRATION_3 migrate");
            migrateCloudIoFile2To3(db);
        }
    };

    public static final Migration PUBLIC_DB_3_MIGRATION_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            Logger2.debug(TAG, "PUBLIC_DB_3_MIGRATION_4 migrate");
            migrateCloudIoFile3To4(db);
        }
    };

    public static final Migration PRIVATE_DB_3_MIGRATION_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            Logger2.debug(TAG, "PRIVATE_DB_3_MIGRATION_4 migrate");
            migrateCloudIoFile3To4(db);
        }
    };

    /**
     * Although it is labelled as the 1→2 step, this runs the 3-to-4 helper, so a SHARE upgrade
     * only adds user_route.
     */
    public static final Migration SHARE_DB_1_MIGRATION_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            Logger2.debug(TAG, "SHARE_DB_1_MIGRATION_2 migrate");
            migrateCloudIoFile3To4(db);
        }
    };
    /**
     * If SQLite rejects the ALTER, for example because the table is missing or the column already
     * exists, the table is dropped and recreated at the version-2 schema, and every existing row
     * is lost. A failure while recreating is only logged, so Room still treats the step as done.
     */
    public static void migrateCloudIoFile1To2(SupportSQLiteDatabase db) {
        String alterTable = "";
        try {
            alterTable = "ALTER TABLE CloudIOFile " +
                    " ADD COLUMN ignore_space_logic INTEGER NOT NULL DEFAULT 0";
            db.execSQL(alterTable);
        } catch (SQLiteException e) {
            Logger2.error(TAG, "migrateCloudIOFile_1_2 e:" + e.getMessage());
            try {
                db.execSQL("DROP TABLE IF EXISTS CloudIOFile");
                db.execSQL("CREATE TABLE `CloudIOFile` (`record_id` TEXT DEFAULT '', `module` TEXT DEFAULT '', `zone` TEXT DEFAULT '', `type` INTEGER NOT NULL, `file_uri` TEXT DEFAULT '', `md5` TEXT DEFAULT '', `cloud_id` TEXT DEFAULT '', `file_path` TEXT DEFAULT '', `share_info` TEXT DEFAULT '', `cache_uri` TEXT DEFAULT '', `thumb_info` TEXT DEFAULT '', `priority` INTEGER NOT NULL DEFAULT 0, `extra` TEXT DEFAULT '', `server_extra` TEXT DEFAULT '', `check_payload` TEXT DEFAULT '', `limit_type` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_size` INTEGER NOT NULL, `status` INTEGER NOT NULL, `slice_rule_id` TEXT DEFAULT '', `space_id` TEXT DEFAULT '', `io_url` TEXT DEFAULT '', `complete_url` TEXT DEFAULT '', `error_code` INTEGER NOT NULL, `sub_error_code` INTEGER NOT NULL, `error_msg` TEXT DEFAULT '', `update_time` INTEGER NOT NULL DEFAULT 0, `ignore_space_logic` INTEGER NOT NULL DEFAULT 0)");
            } catch (SQLiteException e2) {
                Logger2.error(TAG, "reCreateTable e:" + e2.getMessage());
            }
        }
    }

    /**
     * All three ALTERs share one try block. If server_md5 already exists, the first statement
     * throws, and sub_download_type and download_support_range are never added. The exception is
     * only logged, so the version still advances.
     */
    public static void migrateCloudIoFile2To3(SupportSQLiteDatabase db) {
        String alterTable = "";
        try {
            alterTable = "ALTER TABLE `CloudIOFile` " +
                    "ADD COLUMN `server_md5` TEXT DEFAULT ''";
            db.execSQL(alterTable);
            alterTable = "ALTER TABLE `CloudIOFile` " +
                    "ADD COLUMN `sub_download_type` INTEGER NOT NULL DEFAULT 0";
            db.execSQL(alterTable);
            alterTable = "ALTER TABLE `CloudIOFile` " +
                    "ADD COLUMN `download_support_range` INTEGER NOT NULL DEFAULT 0";
            db.execSQL(alterTable);
        } catch (SQLiteException e) {
            Logger2.error(TAG, "migrateCloudIOFile_2_3 e:" + e.getMessage());
        }
    }
    /**
     * A failure here is only logged too, so the database can reach the new version without
     * user_route.
     */
    public static void migrateCloudIoFile3To4(SupportSQLiteDatabase db) {
        String alterTable = "";
        try {
            alterTable = "ALTER TABLE `CloudIOFile` " +
                    "ADD COLUMN `user_route` TEXT DEFAULT ''";
            db.execSQL(alterTable);
        } catch (SQLiteException e) {
            Logger2.error(TAG, "migrateCloudIOFile_3_4 e:" + e.getMessage());
        }
    }

}
