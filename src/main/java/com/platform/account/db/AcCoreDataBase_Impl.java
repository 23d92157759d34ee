/*
 * Builds the Room open helper for the account database: it creates the six account tables, checks
 * five of them against the layout their entities expect, and records the schema hash that later
 * opens compare. It also supplies the invalidation tracker over all six tables, wipes them in
 * clearAllTables, and hands out one lazily built DAO per type, shared by all callers. Room calls
 * createOpenHelper and createInvalidationTracker while it sets the database up; the DAO getters
 * and clearAllTables are for callers after that.
 */
package com.platform.account.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.platform.account.db.userinfo.dao.AcUserInfoDao;
import com.platform.account.db.token.dao.AcAccountTokenDao;
import com.platform.account.db.userinfo.dao.AcOpAuthInfoDao;
import com.platform.account.db.record.dao.AcLoginRecordDao;
import com.platform.account.db.userinfo.dao.AcUserInfoDao_Impl;
import com.platform.account.db.token.dao.AcAccountTokenDao_Impl;
import com.platform.account.db.userinfo.dao.AcOpAuthInfoDao_Impl;
import com.platform.account.db.record.dao.AcLoginRecordDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of AcCoreDataBase. The schema is that of version 911000, the last migration.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AcCoreDataBase_Impl extends AcCoreDataBase {
  // Each DAO field stays null until its getter first runs; volatile makes a DAO built under the
  // lock visible to threads that read it on the lock-free fast path.
  private volatile AcUserInfoDao _userInfoDao;

  private volatile AcAccountTokenDao _accountTokenDao;

  private volatile AcOpAuthInfoDao _opAuthInfoDao;

  private volatile AcLoginRecordDao _loginRecordDao;

  // Runs once when Room builds the database; the delegate below is what RoomOpenHelper calls on
  // create, upgrade, downgrade and open, with 911000 as the version the file is brought to.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Both hash arguments passed at the end are the same, so an existing database passes the
    // identity check only if its stored hash equals this one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(911000) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs when the database file is new or after dropAllTables on a destructive migration; IF
        // NOT EXISTS keeps a table that is already there, with its old columns, and schema
        // validation then decides whether it fits.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profileinfo` (`ssoid` TEXT NOT NULL, `userName` TEXT, `accountName` TEXT, `avatarUrl` TEXT, `originalAvatarUrl` TEXT, `country` TEXT, `status` TEXT, `birthday` TEXT, `maskedMobile` TEXT, `maskedEmail` TEXT, `sex` TEXT, `classifyByAge` TEXT, `childNum` TEXT, `realName` TEXT, `maskRealName` TEXT, `maskIdNumber` TEXT, `emergencyContactHasRebind` INTEGER NOT NULL, `rebindMobileAuditStatus` TEXT, `firstName` TEXT, `lastName` TEXT, `nameHasModified` INTEGER NOT NULL, `registerTime` TEXT, `emailConflictResolvingUrl` TEXT, `mobileConflictResolvingUrl` TEXT, `omojiVideoUrl` TEXT, `omojiVideoSize` INTEGER NOT NULL, `avatarSet` INTEGER NOT NULL, `extraInfoJson` TEXT, PRIMARY KEY(`ssoid`))");
        // The token table is keyed by ssoid alone, so an account keeps one row of tokens, and a
        // second row for the same ssoid conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_token_tb` (`ssoid` TEXT NOT NULL, `idToken` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `alive` TEXT, `loginStatus` TEXT, `expiredCauseCode` TEXT, PRIMARY KEY(`ssoid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_primary_token_tb` (`ssoid` TEXT NOT NULL, `accountName` TEXT, `userName` TEXT, `avatar` TEXT, `country` TEXT, `primaryToken` TEXT, `refreshTicket` TEXT, `deviceId` TEXT, `autoTokenExpirationTime` INTEGER NOT NULL, `isNameModified` TEXT, `isNeed2Bind` TEXT, `alive` TEXT, `loginStatus` TEXT, `expiredCauseCode` TEXT, PRIMARY KEY(`ssoid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_secondary_token_tb` (`pkgName` TEXT NOT NULL, `ssoid` TEXT, `secondaryToken` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`pkgName`))");
        // The login record key is the pair (ssoid, bindType), so one account can hold one row per
        // bind type, and a second row with the same pair conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_login_record_tb` (`ssoid` TEXT NOT NULL, `bindType` TEXT NOT NULL, `initializationVector` BLOB, `encryptData` TEXT, `bindTime` INTEGER NOT NULL, `country` TEXT, `accountId` TEXT, `avatarUrl` TEXT, `userNameMask` TEXT, `validType` TEXT, PRIMARY KEY(`ssoid`, `bindType`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `op_auth_info_tb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appPackage` TEXT NOT NULL ,`ssoid` TEXT,`status` INTEGER NOT NULL DEFAULT NULL)");
        // Room's own table holding the schema hash; dropAllTables leaves it in place, and the
        // INSERT OR REPLACE below overwrites its one row when the tables are made again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the one Room reads back on each open and compares with the hash passed to
        // RoomOpenHelper; a mismatch stops the open with an error.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a719f23af7982f554f3e9b2cd304cf32')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room falls back to a destructive migration: all six tables and their data go,
        // and createAllTables then builds them afresh.
        _db.execSQL("DROP TABLE IF EXISTS `user_profileinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `account_token_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `account_primary_token_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `account_secondary_token_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `account_login_record_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `op_auth_info_tb`");
        // The registered RoomDatabase.Callback list is null when no callback was added; each
        // callback hears of the data loss before the tables are re-created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a newly created database, after createAllTables, so callbacks can seed
        // rows here.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open handle for RoomDatabase, then sets up the invalidation tracker's
        // bookkeeping on it so table changes reach observers; user callbacks run last, with both
        // already in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration and removes Room's full-text sync triggers, so a migration can
        // alter tables without those triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Each entity table must hold exactly the columns of its entity, else the migration path
      // that led here was wrong and Room refuses to open the database.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // These are the expected columns of user_profileinfo, 28 in all, which matches the map's
        // initial size. The Column arguments are name, SQL type, not-null flag, position in the
        // primary key (0 when not part of it) and default value; e.g. ssoid is TEXT, not null,
        // first key column, with no default.
        final HashMap<String, TableInfo.Column> _columnsUserProfileinfo = new HashMap<String, TableInfo.Column>(28);
        _columnsUserProfileinfo.put("ssoid", new TableInfo.Column("ssoid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("originalAvatarUrl", new TableInfo.Column("originalAvatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("maskedMobile", new TableInfo.Column("maskedMobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("maskedEmail", new TableInfo.Column("maskedEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("classifyByAge", new TableInfo.Column("classifyByAge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("childNum", new TableInfo.Column("childNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("realName", new TableInfo.Column("realName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("maskRealName", new TableInfo.Column("maskRealName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("maskIdNumber", new TableInfo.Column("maskIdNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Each not-null flag here has to equal the NOT NULL in createAllTables; e.g.
        // emergencyContactHasRebind is INTEGER NOT NULL there and true here.
        _columnsUserProfileinfo.put("emergencyContactHasRebind", new TableInfo.Column("emergencyContactHasRebind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("rebindMobileAuditStatus", new TableInfo.Column("rebindMobileAuditStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("nameHasModified", new TableInfo.Column("nameHasModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("registerTime", new TableInfo.Column("registerTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("emailConflictResolvingUrl", new TableInfo.Column("emailConflictResolvingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("mobileConflictResolvingUrl", new TableInfo.Column("mobileConflictResolvingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("omojiVideoUrl", new TableInfo.Column("omojiVideoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("omojiVideoSize", new TableInfo.Column("omojiVideoSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("avatarSet", new TableInfo.Column("avatarSet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("extraInfoJson", new TableInfo.Column("extraInfoJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets mean the table is expected to have no foreign keys and no indices.
        final TableInfo _infoUserProfileinfo = new TableInfo("user_profileinfo", _columnsUserProfileinfo, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // TableInfo.read asks SQLite for the table as it exists now; for a missing table it
        // returns one with no columns, which then fails the comparison.
        final TableInfo _existingUserProfileinfo = TableInfo.read(_db, "user_profileinfo");
        if (! _infoUserProfileinfo.equals(_existingUserProfileinfo)) {
          // The message names the table, its entity class and both layouts, so a failed migration
          // can be compared column by column; RoomOpenHelper turns an invalid result into an
          // exception.
          return new RoomOpenHelper.ValidationResult(false, "user_profileinfo(com.platform.account.db.userinfo.table.AcUserInfo).\n"
                  + " Expected:\n" + _infoUserProfileinfo + "\n"
                  + " Found:\n" + _existingUserProfileinfo);
        }
        // Same check for account_token_tb, where ssoid and the three token columns are TEXT NOT
        // NULL, so a null in any of the four is refused on insert.
        final HashMap<String, TableInfo.Column> _columnsAccountTokenTb = new HashMap<String, TableInfo.Column>(7);
        _columnsAccountTokenTb.put("ssoid", new TableInfo.Column("ssoid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTokenTb.put("idToken", new TableInfo.Column("idToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTokenTb.put("accessToken", new TableInfo.Column("accessToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTokenTb.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTokenTb.put("alive", new TableInfo.Column("alive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTokenTb.put("loginStatus", new TableInfo.Column("loginStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTokenTb.put("expiredCauseCode", new TableInfo.Column("expiredCauseCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoAccountTokenTb = new TableInfo("account_token_tb", _columnsAccountTokenTb, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingAccountTokenTb = TableInfo.read(_db, "account_token_tb");
        if (! _infoAccountTokenTb.equals(_existingAccountTokenTb)) {
          return new RoomOpenHelper.ValidationResult(false, "account_token_tb(com.platform.account.db.token.table.AcAccountToken).\n"
                  + " Expected:\n" + _infoAccountTokenTb + "\n"
                  + " Found:\n" + _existingAccountTokenTb);
        }
        // account_primary_token_tb has 14 columns; besides the key, autoTokenExpirationTime is the
        // only not-null one, an INTEGER, so every row needs a value for it.
        final HashMap<String, TableInfo.Column> _columnsAccountPrimaryTokenTb = new HashMap<String, TableInfo.Column>(14);
        _columnsAccountPrimaryTokenTb.put("ssoid", new TableInfo.Column("ssoid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountPrimaryTokenTb.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountPrimaryTokenTb.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountPrimaryTokenTb.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountPrimaryTokenTb.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountPrimaryTokenTb.put("primaryToken", new TableInfo.Column("primaryToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountPrimaryTokenTb.put("refreshTicket", new TableInfo.Column("refreshTicket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountPrimaryTokenTb.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountPrimaryTokenTb.put("autoTokenExpirationTime", new TableInfo.Column("autoTokenExpirationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountPrimaryTokenTb.put("isNameModified", new TableInfo.Column("isNameModified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountPrimaryTokenTb.put("isNeed2Bind", new TableInfo.Column("isNeed2Bind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountPrimaryTokenTb.put("alive", new TableInfo.Column("alive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountPrimaryTokenTb.put("loginStatus", new TableInfo.Column("loginStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountPrimaryTokenTb.put("expiredCauseCode", new TableInfo.Column("expiredCauseCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoAccountPrimaryTokenTb = new TableInfo("account_primary_token_tb", _columnsAccountPrimaryTokenTb, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingAccountPrimaryTokenTb = TableInfo.read(_db, "account_primary_token_tb");
        if (! _infoAccountPrimaryTokenTb.equals(_existingAccountPrimaryTokenTb)) {
          return new RoomOpenHelper.ValidationResult(false, "account_primary_token_tb(com.platform.account.db.token.table.AcPrimaryTokenInfo).\n"
                  + " Expected:\n" + _infoAccountPrimaryTokenTb + "\n"
                  + " Found:\n" + _existingAccountPrimaryTokenTb);
        }
        // The secondary token table is keyed by pkgName, not ssoid, so each package keeps one row,
        // and ssoid is a plain nullable column.
        final HashMap<String, TableInfo.Column> _columnsAccountSecondaryTokenTb = new HashMap<String, TableInfo.Column>(4);
        _columnsAccountSecondaryTokenTb.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountSecondaryTokenTb.put("ssoid", new TableInfo.Column("ssoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountSecondaryTokenTb.put("secondaryToken", new TableInfo.Column("secondaryToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountSecondaryTokenTb.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoAccountSecondaryTokenTb = new TableInfo("account_secondary_token_tb", _columnsAccountSecondaryTokenTb, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingAccountSecondaryTokenTb = TableInfo.read(_db, "account_secondary_token_tb");
        if (! _infoAccountSecondaryTokenTb.equals(_existingAccountSecondaryTokenTb)) {
          return new RoomOpenHelper.ValidationResult(false, "account_secondary_token_tb(com.platform.account.db.token.table.AcSecondaryTokenInfo).\n"
                  + " Expected:\n" + _infoAccountSecondaryTokenTb + "\n"
                  + " Found:\n" + _existingAccountSecondaryTokenTb);
        }
        // The key positions, 1 for ssoid and 2 for bindType, follow the order in PRIMARY
        // KEY(`ssoid`, `bindType`).
        final HashMap<String, TableInfo.Column> _columnsAccountLoginRecordTb = new HashMap<String, TableInfo.Column>(10);
        _columnsAccountLoginRecordTb.put("ssoid", new TableInfo.Column("ssoid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLoginRecordTb.put("bindType", new TableInfo.Column("bindType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // initializationVector is the only BLOB column in the schema, and like encryptData it may
        // be null.
        _columnsAccountLoginRecordTb.put("initializationVector", new TableInfo.Column("initializationVector", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLoginRecordTb.put("encryptData", new TableInfo.Column("encryptData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLoginRecordTb.put("bindTime", new TableInfo.Column("bindTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLoginRecordTb.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLoginRecordTb.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLoginRecordTb.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLoginRecordTb.put("userNameMask", new TableInfo.Column("userNameMask", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLoginRecordTb.put("validType", new TableInfo.Column("validType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoAccountLoginRecordTb = new TableInfo("account_login_record_tb", _columnsAccountLoginRecordTb, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingAccountLoginRecordTb = TableInfo.read(_db, "account_login_record_tb");
        if (! _infoAccountLoginRecordTb.equals(_existingAccountLoginRecordTb)) {
          return new RoomOpenHelper.ValidationResult(false, "account_login_record_tb(com.platform.account.db.record.table.AcLoginRecord).\n"
                  + " Expected:\n" + _infoAccountLoginRecordTb + "\n"
                  + " Found:\n" + _existingAccountLoginRecordTb);
        }
        // Reached only when all five tables above match their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a719f23af7982f554f3e9b2cd304cf32", "a719f23af7982f554f3e9b2cd304cf32");
    // The helper gets the database name from Room's configuration and the callback above, so every
    // create, upgrade and open goes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite implementation backs the helper;
    // Room opens the database through it on first use.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow (full-text) tables and no views, so only the six real tables are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Each listed table can be watched: a write to any of them notifies the observers of queries
    // that read it, such as LiveData results.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_profileinfo","account_token_tb","account_primary_token_tb","account_secondary_token_tb","account_login_record_tb","op_auth_info_tb");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database allows main-thread queries, since
    // deleting every row blocks.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes run in one transaction, so on failure none of the tables is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_profileinfo`");
      _db.execSQL("DELETE FROM `account_token_tb`");
      _db.execSQL("DELETE FROM `account_primary_token_tb`");
      _db.execSQL("DELETE FROM `account_secondary_token_tb`");
      _db.execSQL("DELETE FROM `account_login_record_tb`");
      _db.execSQL("DELETE FROM `op_auth_info_tb`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint copies the changes into the main
      // file; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one, and the file then keeps its freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AcUserInfoDao userInfoDao() {
    // Double-checked locking: the fast path returns an already built DAO without locking, and only
    // the first callers take the lock, where the second null check stops two racing threads from
    // each building one.
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new AcUserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  @Override
  public AcAccountTokenDao accountTokenDao() {
    // Same pattern as userInfoDao; every call returns the same AcAccountTokenDao_Impl bound to
    // this database.
    if (_accountTokenDao != null) {
      return _accountTokenDao;
    } else {
      synchronized(this) {
        if(_accountTokenDao == null) {
          _accountTokenDao = new AcAccountTokenDao_Impl(this);
        }
        return _accountTokenDao;
      }
    }
  }

  @Override
  public AcOpAuthInfoDao opAuthInfoDao() {
    // Same pattern; the lock is this database object, shared with the other DAO getters, so
    // building one DAO briefly blocks the others' first calls.
    if (_opAuthInfoDao != null) {
      return _opAuthInfoDao;
    } else {
      synchronized(this) {
        if(_opAuthInfoDao == null) {
          _opAuthInfoDao = new AcOpAuthInfoDao_Impl(this);
        }
        return _opAuthInfoDao;
      }
    }
  }

  @Override
  public AcLoginRecordDao loginRecordDao() {
    // Same pattern for the login record DAO; after the first call it never locks again.
    if (_loginRecordDao != null) {
      return _loginRecordDao;
    } else {
      synchronized(this) {
        if(_loginRecordDao == null) {
          _loginRecordDao = new AcLoginRecordDao_Impl(this);
        }
        return _loginRecordDao;
      }
    }
  }
}
