/*
 * Carries out the login-record queries against the Room database passed in. Each write runs in its
 * own transaction and reuses compiled statements from the insertion adapter or a
 * SharedSQLiteStatement. Each read binds its arguments into a pooled RoomSQLiteQuery and maps the
 * cursor to AcLoginRecord objects by column name. It then closes the cursor and returns the query
 * to the pool in a finally block. Every method first checks that it is not running inside a
 * suspending transaction.
 */
package com.platform.account.db.record.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.platform.account.db.record.table.AcLoginRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of AcLoginRecordDao. Arguments are bound as statement parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AcLoginRecordDao_Impl implements AcLoginRecordDao {
  // The database that all statements compile against and all transactions run on.
  private final RoomDatabase __db;

  // Binds each record into INSERT OR REPLACE, so a row with the same (ssoid, bindType) is
  // overwritten.
  private final EntityInsertionAdapter<AcLoginRecord> __insertionAdapterOfAcLoginRecord;

  // Each shared statement is reused across calls, so acquire and release must pair for the next
  // caller to get the cached one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLoginRecordByIdAndInput;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySsoid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AcLoginRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO, so insert and insertList reuse the same statement.
    this.__insertionAdapterOfAcLoginRecord = new EntityInsertionAdapter<AcLoginRecord>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions 1 to 10 used in bind below.
        return "INSERT OR REPLACE INTO `account_login_record_tb` (`ssoid`,`bindType`,`initializationVector`,`encryptData`,`bindTime`,`country`,`accountId`,`avatarUrl`,`userNameMask`,`validType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AcLoginRecord value) {
        // A null field binds SQL NULL instead, because binding a null string throws on Android.
        if (value.ssoid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.ssoid);
        }
        if (value.bindType == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bindType);
        }
        if (value.initializationVector == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.initializationVector);
        }
        if (value.encryptData == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.encryptData);
        }
        // bindTime is a primitive long, so it needs no null check, and an unset value goes in as
        // 0.
        stmt.bindLong(5, value.bindTime);
        if (value.country == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.country);
        }
        if (value.accountId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.accountId);
        }
        if (value.avatarUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.avatarUrl);
        }
        if (value.userNameMask == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.userNameMask);
        }
        if (value.validType == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.validType);
        }
      }
    };
    // The delete statements are only defined here; each is compiled on its first acquire.
    this.__preparedStmtOfDeleteLoginRecordByIdAndInput = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM account_login_record_tb WHERE ssoid = ? AND accountId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySsoid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM account_login_record_tb WHERE ssoid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM account_login_record_tb";
        return _query;
      }
    };
  }

  @Override
  public AcLoginRecord getLoginRecordById(String ssoid, String bindType) {
    final String _sql = "SELECT * FROM account_login_record_tb WHERE ssoid = ? AND bindType = ?";
    // Takes a query from Room's pool sized for two arguments, and it goes back to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholders count from 1: ssoid fills the first and bindType the second. A null argument
    // binds NULL, and since = NULL matches no row, the result is then null.
    if (ssoid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ssoid);
    }
    _argIndex = 2;
    if (bindType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bindType);
    }
    // Refuses to run a blocking query inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name, so the table's column order does not matter, and a missing
      // column throws.
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfBindType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindType");
      final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "initializationVector");
      final int _cursorIndexOfEncryptData = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptData");
      final int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfUserNameMask = CursorUtil.getColumnIndexOrThrow(_cursor, "userNameMask");
      final int _cursorIndexOfValidType = CursorUtil.getColumnIndexOrThrow(_cursor, "validType");
      final AcLoginRecord _result;
      // Only the first row is read; with the full key there is at most one.
      if(_cursor.moveToFirst()) {
        _result = new AcLoginRecord();
        _result.ssoid = _cursor.getString(_cursorIndexOfSsoid);
        _result.bindType = _cursor.getString(_cursorIndexOfBindType);
        // getBlob and getString give null for NULL columns, while getLong gives 0.
        _result.initializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
        _result.encryptData = _cursor.getString(_cursorIndexOfEncryptData);
        _result.bindTime = _cursor.getLong(_cursorIndexOfBindTime);
        _result.country = _cursor.getString(_cursorIndexOfCountry);
        _result.accountId = _cursor.getString(_cursorIndexOfAccountId);
        _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _result.userNameMask = _cursor.getString(_cursorIndexOfUserNameMask);
        _result.validType = _cursor.getString(_cursorIndexOfValidType);
      } else {
        // No matching row gives null, not an empty record.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both happen even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AcLoginRecord> getLoginRecordListByInputData(String bindType) {
    // Rows come newest bindTime first.
    final String _sql = "SELECT * FROM account_login_record_tb WHERE bindType = ? ORDER BY bindTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bindType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bindType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfBindType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindType");
      final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "initializationVector");
      final int _cursorIndexOfEncryptData = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptData");
      final int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfUserNameMask = CursorUtil.getColumnIndexOrThrow(_cursor, "userNameMask");
      final int _cursorIndexOfValidType = CursorUtil.getColumnIndexOrThrow(_cursor, "validType");
      // Presized from the row count. No match gives an empty list, never null.
      final List<AcLoginRecord> _result = new ArrayList<AcLoginRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AcLoginRecord _item;
        _item = new AcLoginRecord();
        _item.ssoid = _cursor.getString(_cursorIndexOfSsoid);
        _item.bindType = _cursor.getString(_cursorIndexOfBindType);
        _item.initializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
        _item.encryptData = _cursor.getString(_cursorIndexOfEncryptData);
        _item.bindTime = _cursor.getLong(_cursorIndexOfBindTime);
        _item.country = _cursor.getString(_cursorIndexOfCountry);
        _item.accountId = _cursor.getString(_cursorIndexOfAccountId);
        _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item.userNameMask = _cursor.getString(_cursorIndexOfUserNameMask);
        _item.validType = _cursor.getString(_cursorIndexOfValidType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AcLoginRecord> getLoginRecordListByAccountId(String accountId) {
    // Rows come newest bindTime first.
    final String _sql = "SELECT * FROM account_login_record_tb WHERE accountId = ? ORDER BY bindTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null accountId binds NULL and yields an empty list.
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfBindType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindType");
      final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "initializationVector");
      final int _cursorIndexOfEncryptData = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptData");
      final int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfUserNameMask = CursorUtil.getColumnIndexOrThrow(_cursor, "userNameMask");
      final int _cursorIndexOfValidType = CursorUtil.getColumnIndexOrThrow(_cursor, "validType");
      final List<AcLoginRecord> _result = new ArrayList<AcLoginRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AcLoginRecord _item;
        _item = new AcLoginRecord();
        _item.ssoid = _cursor.getString(_cursorIndexOfSsoid);
        _item.bindType = _cursor.getString(_cursorIndexOfBindType);
        _item.initializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
        _item.encryptData = _cursor.getString(_cursorIndexOfEncryptData);
        _item.bindTime = _cursor.getLong(_cursorIndexOfBindTime);
        _item.country = _cursor.getString(_cursorIndexOfCountry);
        _item.accountId = _cursor.getString(_cursorIndexOfAccountId);
        _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item.userNameMask = _cursor.getString(_cursorIndexOfUserNameMask);
        _item.validType = _cursor.getString(_cursorIndexOfValidType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(AcLoginRecord record) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAcLoginRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(List<AcLoginRecord> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records go in one transaction: if the third of three fails, the first two are rolled
      // back too.
      __insertionAdapterOfAcLoginRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteLoginRecordByIdAndInput(String ssoid, String bindType) {
    __db.assertNotSuspendingTransaction();
    // If another call holds the shared statement, acquire compiles a fresh one instead of waiting.
    // Arguments are bound before the transaction starts, and the statement is released only after
    // the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLoginRecordByIdAndInput.acquire();
    int _argIndex = 1;
    if (ssoid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ssoid);
    }
    // The second argument fills the accountId placeholder.
    _argIndex = 2;
    if (bindType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bindType);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, which is 0 when none matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLoginRecordByIdAndInput.release(_stmt);
    }
  }

  @Override
  public int deleteBySsoid(String ssoid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySsoid.acquire();
    int _argIndex = 1;
    if (ssoid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ssoid);
    }
    __db.beginTransaction();
    try {
      // Deletes the ssoid's rows of every binding type and returns how many went.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySsoid.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // There is nothing to bind, and the count is every row the table held.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
