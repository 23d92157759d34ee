/*
 * Defines the Room database stored in Users.db, exposes four DAOs, and keeps one process-wide
 * instance that getDataBase builds lazily. A chain of Migration objects carries the schema from
 * version 1 up to 911000. Room runs, in order, the ones whose ranges link the stored version to
 * the target version, and it drops and recreates the tables when no such path exists. The later
 * steps query sqlite_master through isColumnExist and hasBiometricBindTable before altering
 * anything, so running a step against a table that already has the column does not issue a second
 * ALTER.
 */
package com.platform.account.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrovik.crypto.DataCipher;
import com.jalrovik.crypto.KeyEncoder;
import com.jalrovik.crypto.UrlPathUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.logging.LogUtils;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.db.record.dao.AcLoginRecordDao;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.dao.AcAccountTokenDao;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.dao.AcOpAuthInfoDao;
import com.platform.account.db.userinfo.dao.AcUserInfoDao;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Room generates the concrete subclass, and that subclass implements the abstract DAO getters
 * below.
 */
public abstract class AcCoreDataBase extends RoomDatabase {
    public static final String TAG = "AcCoreDataBase";
    /**
     * Volatile so that the double-checked lock in getDataBase publishes a fully built instance to
     * other threads.
     */
    public static volatile AcCoreDataBase INSTANCE;
    public abstract AcUserInfoDao userInfoDao();
    public abstract AcAccountTokenDao accountTokenDao();
    public abstract AcOpAuthInfoDao opAuthInfoDao();

    public abstract AcLoginRecordDao loginRecordDao();

    /**
     * Each Migration covers one version step; this one adds two nullable text columns, so existing
     * rows hold NULL in them.
     */
    private static final Migration MIGRATION1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `mobileConflictResolvingUrl` TEXT");
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `emailConflictResolvingUrl` TEXT");
        }
    };

    private static final Migration MIGRATION2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `account_config` " +
                    "(`_uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_key` TEXT NOT NULL, " +
                    "`config_value` TEXT NOT NULL)");
        }
    };

    private static final Migration MIGRATION3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `omojiVideoUrl` TEXT");
            // SQLite needs a default to add a NOT NULL column to a table that already has rows,
            // and each existing row gets 0 here.
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `omojiVideoSize` " +
                    "INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * The component_config table created here is dropped again in the 9 to 900000 step.
     */
    private static final Migration MIGRATION4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `component_config` " +
                    "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `biz` TEXT NOT NULL, " +
                    "`configMap` TEXT NOT NULL, `updateTime` INTEGER NOT NULL DEFAULT 0)");
        }
    };

    private static final Migration MIGRATION5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `childNum` TEXT");
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `classifyByAge` TEXT");
        }
    };

    private static final Migration MIGRATION6_7 = new Migration(6, 7) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `op_auth_info_tb` " +
                    "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appPackage` " +
                    "TEXT NOT NULL ,`ssoid` TEXT,`status` INTEGER NOT NULL DEFAULT NULL)");
        }
    };

    private static final Migration MIGRATION7_8 = new Migration(7, 8) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The token table holds one row per ssoid, because ssoid is its primary key.
            database.execSQL("CREATE TABLE IF NOT EXISTS `account_token_tb` " +
                    "(`ssoid` TEXT PRIMARY KEY NOT NULL, `idToken` TEXT NOT NULL , " +
                    "`accessToken` TEXT NOT NULL ,`refreshToken` TEXT NOT NULL )");
        }
    };

    private static final Migration MIGRATION8_9 = new Migration(8, 9) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `registerTime` TEXT");
        }
    };

    /**
     * Moves the version from 9 straight to 900000. It drops component_config, extends the token
     * table, copies token state into the new columns, and then moves biometric bind data out of
     * account_config.
     */
    public static final Migration MIGRATION9_900000 = new Migration(9, 900000) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `component_config`");
            // token 表增加三个字段，先判断字段是否存在，不存在再添加
            try {
                // The three columns are always added together in the block below, so checking for
                // alive alone decides for all three.
                boolean isColumnExist = isColumnExist(database, "account_token_tb", "alive");
                if (!isColumnExist) {
                    database.execSQL("ALTER TABLE `account_token_tb` ADD COLUMN `alive` TEXT");
                    database.execSQL("ALTER TABLE `account_token_tb` ADD COLUMN `loginStatus` TEXT");
                    database.execSQL("ALTER TABLE `account_token_tb` ADD COLUMN `expiredCauseCode` TEXT");
                }

                // Each primary token read through AcTokenDbManager is written back row by row into
                // the new columns, matched on ssoid.
                List<AcPrimaryTokenInfo> allPrimaryTokenList = AcTokenDbManager.queryAllPrimaryToken();
                for (AcPrimaryTokenInfo primaryToken : allPrimaryTokenList) {
                    String expiredCauseCode = primaryToken.getExpiredCauseCode();
                    // A null cause code becomes an empty string, so the statement receives a
                    // quoted empty value instead of null.
                    if (expiredCauseCode == null) {
                        expiredCauseCode = "";
                    }
                    // sqlEscapeString wraps text in single quotes and doubles any quote inside it,
                    // so an ssoid of 12 yields WHERE ssoid = '12'; alive and loginStatus are
                    // concatenated exactly as their getters return them.
                    String updateSqlString = "UPDATE `account_token_tb` SET " +
                            " alive = " + primaryToken.getAlive() + ", " +
                            "loginStatus = " + primaryToken.getLoginStatus() + ", " +
                            "expiredCauseCode = " + DatabaseUtils.sqlEscapeString(expiredCauseCode) + " " +
                            "WHERE ssoid = " + DatabaseUtils.sqlEscapeString(String.valueOf(primaryToken.getSsoid()));
                    Logger2.logInfo(TAG, "updateSql=" + updateSqlString);
                    database.execSQL(updateSqlString);
                }
            } catch (Exception e) {
                // The error is logged and not rethrown, so migrateBiometricBindInfo below still
                // runs after a failure in the column or token step.
                Logger2.logError(TAG, "account_token_tb SQLException..." + e.getMessage());
            }

            migrateBiometricBindInfo(database);
        }

        /**
         * 将 account_config 中原有的生物识别数据，迁移到新的表
         * @param database 被操作的数据库
         */
        private void migrateBiometricBindInfo(@NonNull SupportSQLiteDatabase database) {
            // The composite key (ssoid, bindType) allows one row per account and bind type, and
            // the inserts below replace a row on a clash.
            database.execSQL("CREATE TABLE IF NOT EXISTS `account_biometric_bind_tb` (`ssoid` TEXT NOT NULL, `bindType` TEXT NOT NULL ," +
                    " `initializationVector` BLOB NOT NULL,`encryptData` TEXT NOT NULL, `bindTime` INTERGER NOT NULL, PRIMARY KEY(`ssoid`, `bindType`))");
            //查询出原有的数据
            String key = "biometric_bind_login_register";
            // config_key holds the key in encoded form, so the lookup key is encoded the same way
            // before it is compared.
            key = KeyEncoder.encode(key.getBytes(StandardCharsets.UTF_8));
            try {
                Cursor query = database.query("SELECT * FROM `account_config`" + " WHERE `config_key` = '" + key + "'");
                int config_value = query.getColumnIndex("config_value");
                // If the column index is -1 or no row matches, nothing is copied and control goes
                // straight to dropping account_config.
                if (config_value >= 0 && query.moveToFirst()) {
                    //对数据进行解密并反序列化
                    String value = DataCipher.decrypt(query.getString(config_value), "", UrlPathUtils.toKey(""));
                    List<AcLoginRecord> oldList = JsonUtils.parseList(AcLoginRecord.class, value);
                    if (oldList != null) {
                        for (AcLoginRecord acLoginRecord : oldList) {
                            ContentValues contentValues = new ContentValues();
                            String ssoid = acLoginRecord.getSsoid();
                            //原有的锁屏数据前面会有个LOCKSCREEN还需要去除
                            if (ssoid.startsWith("LOCKSCREEN_")) {
                                ssoid = ssoid.substring("LOCKSCREEN_".length());
                            }
                            // Values are put by column name to match the table created above; when
                            // two records share (ssoid, bindType), the later one in the list wins
                            // because the insert uses CONFLICT_REPLACE.
                            contentValues.put("ssoid", ssoid);
                            contentValues.put("bindType", acLoginRecord.getBindType());
                            contentValues.put("initializationVector", acLoginRecord.getInitializationVector());
                            contentValues.put("encryptData", acLoginRecord.getEncryptData());
                            contentValues.put("bindTime", acLoginRecord.getBindTime());
                            //进行插入操作
                            database.insert("account_biometric_bind_tb", SQLiteDatabase.CONFLICT_REPLACE, contentValues);
                        }
                    } else {
                        Logger2.logError(TAG, "query old list error");
                    }
                }
            } catch (Exception e) {
                // A decrypt, parse or insert error ends the loop and is logged, and account_config
                // is still dropped after this block.
                LogUtils.logErrorWithPrefix(e, "migrateBiometricBindInfo error: ", TAG);
            }
            //删除 account_config 表
            database.execSQL("DROP TABLE IF EXISTS `account_config`");
        }

    };

    /**
     * Copies biometric rows into the wider account_login_record_tb, where the extra profile
     * columns stay NULL for copied rows, and then drops the old table.
     */
    public static final Migration MIGRATION900000_906000 = new Migration(900000, 906000) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `account_login_record_tb` ("
                    + "`ssoid` TEXT NOT NULL, `bindType` TEXT NOT NULL, "
                    + "`initializationVector` BLOB, `encryptData` TEXT, "
                    + "`bindTime` INTEGER NOT NULL, `country` TEXT, "
                    + "`accountId` TEXT, `avatarUrl` TEXT, "
                    + "`userNameMask` TEXT, `validType` TEXT, "
                    + "PRIMARY KEY(`ssoid`, `bindType`))");

            try {
                if (hasBiometricBindTable(database)) {
                    // Only rows whose bindType equals one of the two bound values are copied;
                    // INSERT OR REPLACE keeps a single row per (ssoid, bindType).
                    database.execSQL("INSERT OR REPLACE INTO `account_login_record_tb` (`ssoid`, `bindType`, `initializationVector`, `encryptData`, `bindTime`) SELECT `ssoid`, `bindType`, `initializationVector`, `encryptData`, `bindTime` FROM `account_biometric_bind_tb` WHERE `bindType` IN (?, ?)", new String[]{"biometrics", "BIND_BIOMETRIC"});
                }
                // Runs whether or not the old table existed, because IF EXISTS makes the drop do
                // nothing when the table is absent.
                database.execSQL("DROP TABLE IF EXISTS `account_biometric_bind_tb`");
            } catch (Exception e) {
                Logger2.logError(TAG, "insert or replace old error.");
            }
        }
    };

    public static final Migration MIGRATION906000_910000 = new Migration(906000, 910000) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // user_profileinfo 增加3个新字段 originalAvatarUrl avatarSet extraInfoJson
            try {
                // Each of the three columns is checked on its own, so the step completes even on a
                // schema that already has some of them.
                if (!isColumnExist(database, "user_profileinfo", "originalAvatarUrl")) {
                    database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `originalAvatarUrl` TEXT");
                } else {
                    Logger2.logError(TAG, "add column avatarSet in user_profileinfo, but originalAvatarUrl isExist = true");
                }
                if (!isColumnExist(database, "user_profileinfo", "avatarSet")) {
                    // As with the earlier non-null column, the default of 0 lets the column be
                    // added to a table with rows and fills those rows with 0.
                    database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `avatarSet` INTEGER NOT NULL DEFAULT 0");
                } else {
                    Logger2.logError(TAG, "add column avatarSet in user_profileinfo, but avatarSet isExist = true");
                }
                if (!isColumnExist(database, "user_profileinfo", "extraInfoJson")) {
                    database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `extraInfoJson` TEXT");
                } else {
                    Logger2.logError(TAG, "add column extraInfoJson in user_profileinfo, but extraInfoJson isExist = true");
                }
            } catch (Exception e) {
                Logger2.logError(TAG, "MIGRATION906000_910000 user_profileinfo add column error: " + e.getMessage());
            }
        }
    };

    /**
     * Supplies its work through TrySafeMigration's trySafeMigrate hook and has no try/catch of its
     * own.
     */
    public static final Migration MIGRATION910000_911000 = new TrySafeMigration(910000, 911000) {

        @Override
        public void trySafeMigrate(@NonNull SupportSQLiteDatabase database) {
            // 增加新字段 maskRealName maskIdNumber
            if (!isColumnExist(database, "user_profileinfo", "maskRealName")) {
                database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `maskRealName` TEXT");
            } else {
                Logger2.logError(TAG, "add column maskRealName in user_profileinfo, but maskRealName isExist = true");
            }
            if (!isColumnExist(database, "user_profileinfo", "maskIdNumber")) {
                database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `maskIdNumber` TEXT");
            } else {
                Logger2.logError(TAG, "add column maskIdNumber in user_profileinfo, but maskIdNumber isExist = true");
            }

        }
    };


    /**
     * 检测表字段是否存在
     *
     * @param db        数据库
     * @param tableName 表名
     * @param column        表字段
     * @return true 已经存在
     */
    public static boolean isColumnExist(SupportSQLiteDatabase db, String tableName, String column) {
        return checkColumnExist(db, tableName, column);
    }

    /**
     * 检测表是否存在
     *
     * @param db 数据库
     * @return true 已经存在
     */
    public static boolean hasBiometricBindTable(SupportSQLiteDatabase db) {
        return checkTableExistData(db, "account_biometric_bind_tb");
    }

    /**
     * 检测表字段是否存在
     *
     * @param db        数据库
     * @param tableName 表名
     * @param column    表字段
     * @return true 已经存在
     */
    private static boolean checkColumnExist(SupportSQLiteDatabase db, String tableName, String column) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // Counts the column as present when sqlite_master has an entry with the table's name
            // whose stored CREATE text contains the column name anywhere; for example, alive
            // matches on account_token_tb once that column has been added.
            String sql = "select * from sqlite_master where name = ? and sql like ?";
            // The table name and the LIKE pattern are passed as bound arguments, not spliced into
            // the SQL text.
            cursor = db.query(sql, new String[]{tableName, "%" + column + "%"});
            result = cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            // A failed query is logged and the method reports the column as absent.
            Logger2.logError(TAG, "checkColumnExists2..." + e.getMessage());
        } finally {
            // Closing in finally releases the cursor on both the success path and the error path.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 检测表是否存在
     *
     * @param db        数据库
     * @param tableName 表名
     * @return true 已经存在
     */
    private static boolean checkTableExistData(SupportSQLiteDatabase db, String tableName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // The type='table' condition stops an index or view with the same name from counting
            // as the table.
            String sql = "select * from sqlite_master where name = ? and type='table'";
            cursor = db.query(sql, new String[]{tableName});
            // moveToFirst is true only when at least one row matched, so an empty result gives
            // false.
            result = cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            Logger2.logError(TAG, "checkTableExistData..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    public static AcCoreDataBase getDataBase(Context context) {
        // The unlocked first read skips the lock once the instance exists, and the second check
        // inside the lock stops two threads that both saw null from building two databases.
        if (INSTANCE == null) {
            synchronized (AcCoreDataBase.class) {
                if (INSTANCE == null) {
                    // Using the application context keeps the database from holding on to
                    // whichever activity or service first requested it.
                    RoomDatabase.Builder<AcCoreDataBase> databaseBuilder = Room.databaseBuilder(context.getApplicationContext(),
                            AcCoreDataBase.class, "Users.db");
                    // Lets queries run on the calling thread, including the main thread, without
                    // Room throwing.
                    databaseBuilder.allowMainThreadQueries();

                    // Room's asynchronous query work runs on the shared disk-IO executor.
                    databaseBuilder.setQueryExecutor(AccountAppExecutors.get().diskIO());

                    //可以加多个Migration，用于数据库升级
                    databaseBuilder.addMigrations(MIGRATION1_2, MIGRATION2_3, MIGRATION3_4
                            , MIGRATION4_5, MIGRATION5_6, MIGRATION6_7, MIGRATION7_8
                            , MIGRATION8_9, MIGRATION9_900000, MIGRATION900000_906000
                            , MIGRATION906000_910000, MIGRATION910000_911000);

                    // When no migration path links the stored version to the current one, Room
                    // drops and recreates the tables, losing their rows, instead of throwing.
                    databaseBuilder.fallbackToDestructiveMigration();

                    INSTANCE = databaseBuilder.build();
                }
            }
        }
        return INSTANCE;
    }

}
