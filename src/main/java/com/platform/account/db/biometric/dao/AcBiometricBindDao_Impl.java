/*
 * Implements AcBiometricBindDao over a RoomDatabase. Each read binds its arguments into a pooled
 * query, runs it, maps cursor columns by name into AcBiometricBindData objects, then closes the
 * cursor and returns the query to the pool. Writes go through two statement adapters built once in
 * the constructor, and each call is wrapped in its own transaction. Every method first asserts it
 * is not inside a suspending transaction, so these blocking calls must not run from coroutine
 * transaction code.
 */
package com.platform.account.db.biometric.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.platform.account.db.biometric.tables.AcBiometricBindData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AcBiometricBindDao_Impl implements AcBiometricBindDao {
  // Database that the adapters and queries are built against; every method uses it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AcBiometricBindData> __insertionAdapterOfAcBiometricBindData;

  private final EntityDeletionOrUpdateAdapter<AcBiometricBindData> __deletionAdapterOfAcBiometricBindData;

  public AcBiometricBindDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert statement, compiled once and reused; the column order in the SQL fixes the bind
    // indexes 1 to 5 used below.
    this.__insertionAdapterOfAcBiometricBindData = new EntityInsertionAdapter<AcBiometricBindData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `account_biometric_bind_tb` (`ssoid`,`bindType`,`initializationVector`,`encryptData`,`bindTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AcBiometricBindData value) {
        // Each object field is bound as SQL NULL when absent instead of being passed to bindString
        // or bindBlob.
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getBindType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBindType());
        }
        if (value.getInitializationVector() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.getInitializationVector());
        }
        if (value.getEncryptData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEncryptData());
        }
        // bindTime comes from a long getter, so no null branch is needed.
        stmt.bindLong(5, value.getBindTime());
      }
    };
    // Delete statement matching on ssoid and bindType only. Other fields of the passed object are
    // ignored, so an object with just those two set removes the row.
    this.__deletionAdapterOfAcBiometricBindData = new EntityDeletionOrUpdateAdapter<AcBiometricBindData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `account_biometric_bind_tb` WHERE `ssoid` = ? AND `bindType` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AcBiometricBindData value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getBindType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBindType());
        }
      }
    };
  }

  @Override
  public List<AcBiometricBindData> getBiometricBindListByTime(String type) {
    final String _sql = "SELECT * FROM account_biometric_bind_tb WHERE bindType = ? ORDER BY bindTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type is bound as NULL, and since bindType = NULL is never true in SQL, the query then
    // returns an empty list rather than failing.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once; a missing column throws before any row is read.
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfBindType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindType");
      final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "initializationVector");
      final int _cursorIndexOfEncryptData = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptData");
      final int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime");
      // Capacity is the row count. For example, three matching binds give a list of size 3, newest
      // first, and no match gives an empty list, never null.
      final List<AcBiometricBindData> _result = new ArrayList<AcBiometricBindData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AcBiometricBindData _item;
        final String _tmpSsoid;
        _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        final String _tmpBindType;
        _tmpBindType = _cursor.getString(_cursorIndexOfBindType);
        final byte[] _tmpInitializationVector;
        _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
        final String _tmpEncryptData;
        _tmpEncryptData = _cursor.getString(_cursorIndexOfEncryptData);
        // bindTime is not a constructor argument, so it is set after construction.
        _item = new AcBiometricBindData(_tmpSsoid,_tmpBindType,_tmpInitializationVector,_tmpEncryptData);
        final long _tmpBindTime;
        _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
        _item.setBindTime(_tmpBindTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run in finally, so the pooled statement goes
      // back to the pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AcBiometricBindData getBiometricInfoById(String ssoid, String type) {
    final String _sql = "SELECT * FROM account_biometric_bind_tb WHERE ssoid = ? AND bindType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ssoid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ssoid);
    }
    // The second placeholder is bindType; the order follows the WHERE clause.
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfBindType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindType");
      final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "initializationVector");
      final int _cursorIndexOfEncryptData = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptData");
      final int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime");
      final AcBiometricBindData _result;
      // Only the first row is read; no row yields null, which callers must check.
      if(_cursor.moveToFirst()) {
        final String _tmpSsoid;
        _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        final String _tmpBindType;
        _tmpBindType = _cursor.getString(_cursorIndexOfBindType);
        final byte[] _tmpInitializationVector;
        _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
        final String _tmpEncryptData;
        _tmpEncryptData = _cursor.getString(_cursorIndexOfEncryptData);
        _result = new AcBiometricBindData(_tmpSsoid,_tmpBindType,_tmpInitializationVector,_tmpEncryptData);
        final long _tmpBindTime;
        _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
        _result.setBindTime(_tmpBindTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AcBiometricBindData getLastBiometricBindData(String type) {
    // LIMIT 1 after the descending bindTime order picks the latest bind; for example, rows with
    // times 100 and 250 return the 250 row.
    final String _sql = "SELECT * FROM account_biometric_bind_tb WHERE bindType = ? ORDER BY bindTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfBindType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindType");
      final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "initializationVector");
      final int _cursorIndexOfEncryptData = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptData");
      final int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime");
      final AcBiometricBindData _result;
      if(_cursor.moveToFirst()) {
        final String _tmpSsoid;
        _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        final String _tmpBindType;
        _tmpBindType = _cursor.getString(_cursorIndexOfBindType);
        final byte[] _tmpInitializationVector;
        _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
        final String _tmpEncryptData;
        _tmpEncryptData = _cursor.getString(_cursorIndexOfEncryptData);
        _result = new AcBiometricBindData(_tmpSsoid,_tmpBindType,_tmpInitializationVector,_tmpEncryptData);
        final long _tmpBindTime;
        _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
        _result.setBindTime(_tmpBindTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(AcBiometricBindData acBiometricBindData) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAcBiometricBindData.insert(acBiometricBindData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeBiometricBindData(AcBiometricBindData acBiometricBindData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row that is not in the table deletes nothing and raises no error.
      __deletionAdapterOfAcBiometricBindData.handle(acBiometricBindData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeBiometricBindList(List<AcBiometricBindData> acBiometricBindData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletes in the list run in one transaction, so either every matching row is removed
      // or, on an exception, none is.
      __deletionAdapterOfAcBiometricBindData.handleMultiple(acBiometricBindData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
