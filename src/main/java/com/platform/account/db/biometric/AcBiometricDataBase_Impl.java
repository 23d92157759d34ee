/*
 * Supplies the Room-generated side of the biometric database: how its one table is created,
 * dropped, opened and checked, how change tracking covers it, and how it is cleared.
 * createOpenHelper hands Room a delegate whose callbacks run at create, open, migration and
 * validation time. Each event is forwarded to mCallbacks, the listeners registered on the builder.
 * The DAO is built lazily once per database instance and shared by later calls.
 */
package com.platform.account.db.biometric;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.platform.account.db.biometric.dao.AcBiometricBindDao;
import com.platform.account.db.biometric.dao.AcBiometricBindDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of AcBiometricDataBase. The accounts bound to biometrics.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AcBiometricDataBase_Impl extends AcBiometricDataBase {
  // Set once under the lock in biometricBindDao, and volatile so that a thread skipping the lock
  // sees a fully built DAO.
  private volatile AcBiometricBindDao _biometricBindDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1. The hash strings passed after it must match the one
    // createAllTables writes into room_master_table, or opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The key pairs ssoid with bindType, so one account can hold one row per binding type, and
        // every column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_biometric_bind_tb` (`ssoid` TEXT NOT NULL, `bindType` TEXT NOT NULL, `initializationVector` BLOB NOT NULL, `encryptData` TEXT NOT NULL, `bindTime` INTEGER NOT NULL, PRIMARY KEY(`ssoid`, `bindType`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema's identity hash so that later opens can check the file against this
        // code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ace82d507add47ddf578c4c11aed5be')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room rebuilds the file in a destructive migration, and listeners are told only
        // after the table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `account_biometric_bind_tb`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open handle, sets up change tracking on it, and only then lets listeners run.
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
        // Clears Room's full-text sync triggers before migrations run; this schema declares no
        // full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Each entity table must hold exactly the columns of its entity, else the migration path
      // that led here was wrong and Room refuses to open the database.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Gives the table's expected shape, with type, NOT NULL flag and key position for each
        // column. Positions 1 and 2 fix the key order (ssoid, bindType), and 0 marks a column
        // outside the key.
        final HashMap<String, TableInfo.Column> _columnsAccountBiometricBindTb = new HashMap<String, TableInfo.Column>(5);
        _columnsAccountBiometricBindTb.put("ssoid", new TableInfo.Column("ssoid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountBiometricBindTb.put("bindType", new TableInfo.Column("bindType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountBiometricBindTb.put("initializationVector", new TableInfo.Column("initializationVector", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountBiometricBindTb.put("encryptData", new TableInfo.Column("encryptData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountBiometricBindTb.put("bindTime", new TableInfo.Column("bindTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoAccountBiometricBindTb = new TableInfo("account_biometric_bind_tb", _columnsAccountBiometricBindTb, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the actual shape from the file. Any difference, such as a nullable bindTime, fails
        // validation and puts both shapes in the message.
        final TableInfo _existingAccountBiometricBindTb = TableInfo.read(_db, "account_biometric_bind_tb");
        if (! _infoAccountBiometricBindTb.equals(_existingAccountBiometricBindTb)) {
          return new RoomOpenHelper.ValidationResult(false, "account_biometric_bind_tb(com.platform.account.db.biometric.tables.AcBiometricBindData).\n"
                  + " Expected:\n" + _infoAccountBiometricBindTb + "\n"
                  + " Found:\n" + _existingAccountBiometricBindTb);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3ace82d507add47ddf578c4c11aed5be", "3ace82d507add47ddf578c4c11aed5be");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so only the one table is watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account_biometric_bind_tb");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so a failure leaves every row in place.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `account_biometric_bind_tb`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletion into the main file.
      // VACUUM is skipped while an outer transaction is still open, because SQLite refuses to run
      // it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AcBiometricBindDao biometricBindDao() {
    // Fast path without locking once the DAO exists. The second null check inside the lock stops
    // two threads from each building one.
    if (_biometricBindDao != null) {
      return _biometricBindDao;
    } else {
      synchronized(this) {
        if(_biometricBindDao == null) {
          _biometricBindDao = new AcBiometricBindDao_Impl(this);
        }
        return _biometricBindDao;
      }
    }
  }
}
