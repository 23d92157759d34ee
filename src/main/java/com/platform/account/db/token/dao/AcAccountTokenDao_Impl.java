/*
 * Maps each AcAccountTokenDao call onto SQLite through one RoomDatabase. Reads acquire a pooled
 * RoomSQLiteQuery, run it through DBUtil.query and copy cursor rows into new entity objects by
 * column index. Writes either bind an entity through an EntityInsertionAdapter or reuse one
 * SharedSQLiteStatement per fixed UPDATE or DELETE. Each write runs in its own transaction that
 * commits only if the statement finishes without throwing, so a failed write leaves the table as
 * it was. Reads and shared-statement writes give back their cursor, query or statement in finally
 * blocks, so pooled objects return even on an exception.
 */
package com.platform.account.db.token.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of AcAccountTokenDao. Arguments are bound as statement parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AcAccountTokenDao_Impl implements AcAccountTokenDao {
  // Passed to every adapter and shared statement below so they compile their SQL against it, and
  // used directly for queries and transactions.
  private final RoomDatabase __db;

  // Each insertion adapter pairs an INSERT OR REPLACE statement with a bind method that copies one
  // entity's fields into it; the three serve insertAccountToken, insertOrUpdatePrimaryToken and
  // insertSecondaryToken.
  private final EntityInsertionAdapter<AcAccountToken> __insertionAdapterOfAcAccountToken;

  private final EntityInsertionAdapter<AcPrimaryTokenInfo> __insertionAdapterOfAcPrimaryTokenInfo;

  private final EntityInsertionAdapter<AcSecondaryTokenInfo> __insertionAdapterOfAcSecondaryTokenInfo;

  // Each SharedSQLiteStatement holds one compiled statement for a fixed SQL text and lends it out
  // through acquire; the borrower must call release so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUsername;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAvatar;

  private final SharedSQLiteStatement __preparedStmtOfDeletePrimaryTokens;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSecondaryTokens;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccountTokens;

  // Builds all adapters and shared statements once; the SQL text from each createQuery is compiled
  // on demand when a statement is acquired, not here.
  public AcAccountTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAcAccountToken = new EntityInsertionAdapter<AcAccountToken>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indices below: ssoid is 1, idToken 2, and so on up to
        // expiredCauseCode at 7; reordering one side alone would write values into the wrong
        // columns.
        return "INSERT OR REPLACE INTO `account_token_tb` (`ssoid`,`idToken`,`accessToken`,`refreshToken`,`alive`,`loginStatus`,`expiredCauseCode`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AcAccountToken value) {
        // Parameters are numbered from 1. A null String field is bound as SQL NULL instead of
        // going to bindString, which does not take null; for example, a token with alive == null
        // binds NULL at index 5.
        if (value.ssoid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.ssoid);
        }
        if (value.idToken == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.idToken);
        }
        if (value.accessToken == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.accessToken);
        }
        if (value.refreshToken == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.refreshToken);
        }
        if (value.alive == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.alive);
        }
        if (value.loginStatus == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.loginStatus);
        }
        if (value.expiredCauseCode == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.expiredCauseCode);
        }
      }
    };
    this.__insertionAdapterOfAcPrimaryTokenInfo = new EntityInsertionAdapter<AcPrimaryTokenInfo>(__db) {
      @Override
      public String createQuery() {
        // Fourteen columns, bound 1 to 14 in this order; autoTokenExpirationTime sits at 9,
        // between deviceId and isNameModified.
        return "INSERT OR REPLACE INTO `account_primary_token_tb` (`ssoid`,`accountName`,`userName`,`avatar`,`country`,`primaryToken`,`refreshTicket`,`deviceId`,`autoTokenExpirationTime`,`isNameModified`,`isNeed2Bind`,`alive`,`loginStatus`,`expiredCauseCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AcPrimaryTokenInfo value) {
        if (value.ssoid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.ssoid);
        }
        if (value.accountName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.accountName);
        }
        if (value.userName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userName);
        }
        if (value.avatar == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.avatar);
        }
        if (value.country == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.country);
        }
        if (value.primaryToken == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.primaryToken);
        }
        if (value.refreshTicket == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.refreshTicket);
        }
        if (value.deviceId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.deviceId);
        }
        // A primitive long cannot be null, so it is bound directly; an entity whose expiration
        // time was never set writes 0.
        stmt.bindLong(9, value.autoTokenExpirationTime);
        if (value.isNameModified == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.isNameModified);
        }
        if (value.isNeed2Bind == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.isNeed2Bind);
        }
        if (value.alive == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.alive);
        }
        if (value.loginStatus == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.loginStatus);
        }
        if (value.expiredCauseCode == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.expiredCauseCode);
        }
      }
    };
    this.__insertionAdapterOfAcSecondaryTokenInfo = new EntityInsertionAdapter<AcSecondaryTokenInfo>(__db) {
      @Override
      public String createQuery() {
        // Four columns, with pkgName first, so it is bound at index 1.
        return "INSERT OR REPLACE INTO `account_secondary_token_tb` (`pkgName`,`ssoid`,`secondaryToken`,`updateTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AcSecondaryTokenInfo value) {
        if (value.pkgName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.pkgName);
        }
        if (value.ssoid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.ssoid);
        }
        if (value.secondaryToken == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.secondaryToken);
        }
        // updateTime is a primitive long and is always bound as a number.
        stmt.bindLong(4, value.updateTime);
      }
    };
    this.__preparedStmtOfUpdateUsername = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single ? is bound by updateUsername on each call; with no WHERE clause the statement
        // changes every row of the primary table.
        final String _query = "UPDATE account_primary_token_tb SET userName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAvatar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE account_primary_token_tb SET avatar = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePrimaryTokens = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Fixed SQL with no parameters, so one compiled statement serves every call of
        // deletePrimaryTokens.
        final String _query = "DELETE FROM account_primary_token_tb";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSecondaryTokens = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM account_secondary_token_tb";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAccountTokens = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM account_token_tb";
        return _query;
      }
    };
  }

  @Override
  public AcAccountToken queryAccountToken() {
    final String _sql = "SELECT * FROM account_token_tb LIMIT 1";
    // Takes a pooled query object with 0 argument slots; the finally block releases it so the pool
    // can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws in that case.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned, without first copying it into memory; null means
    // the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once by name; a missing column throws rather than reading the
      // wrong one.
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfIdToken = CursorUtil.getColumnIndexOrThrow(_cursor, "idToken");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
      final int _cursorIndexOfAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
      final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
      final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredCauseCode");
      final AcAccountToken _result;
      // moveToFirst is false on an empty result, so an empty table gives null rather than an
      // object with default fields.
      if(_cursor.moveToFirst()) {
        _result = new AcAccountToken();
        // getString returns null for a NULL column value, so nullable columns come back as null
        // fields.
        _result.ssoid = _cursor.getString(_cursorIndexOfSsoid);
        _result.idToken = _cursor.getString(_cursorIndexOfIdToken);
        _result.accessToken = _cursor.getString(_cursorIndexOfAccessToken);
        _result.refreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
        _result.alive = _cursor.getString(_cursorIndexOfAlive);
        _result.loginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
        _result.expiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs whether the read succeeded or threw, so the cursor never stays open and the pooled
      // query object always goes back.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AcPrimaryTokenInfo queryPrimaryToken() {
    // Same shape as queryAccountToken, over the fourteen primary-table columns; only the first row
    // is read.
    final String _sql = "SELECT * FROM account_primary_token_tb LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfPrimaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryToken");
      final int _cursorIndexOfRefreshTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshTicket");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfAutoTokenExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoTokenExpirationTime");
      final int _cursorIndexOfIsNameModified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNameModified");
      final int _cursorIndexOfIsNeed2Bind = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeed2Bind");
      final int _cursorIndexOfAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
      final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
      final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredCauseCode");
      final AcPrimaryTokenInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new AcPrimaryTokenInfo();
        _result.ssoid = _cursor.getString(_cursorIndexOfSsoid);
        _result.accountName = _cursor.getString(_cursorIndexOfAccountName);
        _result.userName = _cursor.getString(_cursorIndexOfUserName);
        _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.country = _cursor.getString(_cursorIndexOfCountry);
        _result.primaryToken = _cursor.getString(_cursorIndexOfPrimaryToken);
        _result.refreshTicket = _cursor.getString(_cursorIndexOfRefreshTicket);
        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.autoTokenExpirationTime = _cursor.getLong(_cursorIndexOfAutoTokenExpirationTime);
        _result.isNameModified = _cursor.getString(_cursorIndexOfIsNameModified);
        _result.isNeed2Bind = _cursor.getString(_cursorIndexOfIsNeed2Bind);
        _result.alive = _cursor.getString(_cursorIndexOfAlive);
        _result.loginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
        _result.expiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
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
  public List<AcPrimaryTokenInfo> queryAllPrimaryToken() {
    final String _sql = "SELECT * FROM account_primary_token_tb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfPrimaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryToken");
      final int _cursorIndexOfRefreshTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshTicket");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfAutoTokenExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoTokenExpirationTime");
      final int _cursorIndexOfIsNameModified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNameModified");
      final int _cursorIndexOfIsNeed2Bind = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeed2Bind");
      final int _cursorIndexOfAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
      final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
      final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredCauseCode");
      // Presizing to getCount avoids growing the list; with no rows the result is an empty list,
      // never null.
      final List<AcPrimaryTokenInfo> _result = new ArrayList<AcPrimaryTokenInfo>(_cursor.getCount());
      // A fresh cursor starts before the first row, so moveToNext visits each row in turn; a table
      // with 3 rows yields 3 objects.
      while(_cursor.moveToNext()) {
        final AcPrimaryTokenInfo _item;
        _item = new AcPrimaryTokenInfo();
        _item.ssoid = _cursor.getString(_cursorIndexOfSsoid);
        _item.accountName = _cursor.getString(_cursorIndexOfAccountName);
        _item.userName = _cursor.getString(_cursorIndexOfUserName);
        _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.country = _cursor.getString(_cursorIndexOfCountry);
        _item.primaryToken = _cursor.getString(_cursorIndexOfPrimaryToken);
        _item.refreshTicket = _cursor.getString(_cursorIndexOfRefreshTicket);
        _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.autoTokenExpirationTime = _cursor.getLong(_cursorIndexOfAutoTokenExpirationTime);
        _item.isNameModified = _cursor.getString(_cursorIndexOfIsNameModified);
        _item.isNeed2Bind = _cursor.getString(_cursorIndexOfIsNeed2Bind);
        _item.alive = _cursor.getString(_cursorIndexOfAlive);
        _item.loginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
        _item.expiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AcSecondaryTokenInfo querySecondaryToken(String pkgName) {
    final String _sql = "SELECT * FROM account_secondary_token_tb WHERE pkgName = ?";
    // One argument slot, for the pkgName placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pkgName is bound as NULL; in SQL, pkgName = NULL is never true, so such a call finds
    // no row and returns null.
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfSecondaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryToken");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final AcSecondaryTokenInfo _result;
      // Only the first matching row is returned; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new AcSecondaryTokenInfo();
        _result.pkgName = _cursor.getString(_cursorIndexOfPkgName);
        _result.ssoid = _cursor.getString(_cursorIndexOfSsoid);
        _result.secondaryToken = _cursor.getString(_cursorIndexOfSecondaryToken);
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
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
  public void insertAccountToken(AcAccountToken token) {
    // setTransactionSuccessful marks the transaction for commit, and endTransaction in finally
    // commits it, or rolls it back if insert threw before the mark.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // INSERT OR REPLACE: a row with the same ssoid is replaced, so calling this twice for one
      // account leaves one row.
      __insertionAdapterOfAcAccountToken.insert(token);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdatePrimaryToken(AcPrimaryTokenInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the SQLite row id of the written row; it is held in _result while
      // finally runs endTransaction, then returned.
      long _result = __insertionAdapterOfAcPrimaryTokenInfo.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSecondaryToken(AcSecondaryTokenInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row that collides on the table's primary key is replaced, not duplicated.
      __insertionAdapterOfAcSecondaryTokenInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateUsername(String userName) {
    __db.assertNotSuspendingTransaction();
    // The shared compiled statement is borrowed and its parameter bound before the transaction
    // starts; release in finally returns it even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUsername.acquire();
    int _argIndex = 1;
    // A null name is bound as NULL, clearing userName in every row.
    if (userName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userName);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed; with no WHERE clause this equals
      // the primary table's row count, for example 1 with one stored row or 0 when it is empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs before release, so the statement goes back only after the commit or
      // rollback.
      __db.endTransaction();
      __preparedStmtOfUpdateUsername.release(_stmt);
    }
  }

  @Override
  public int updateAvatar(String avatar) {
    __db.assertNotSuspendingTransaction();
    // Same steps as updateUsername, writing avatar into every row; a null avatar clears it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAvatar.acquire();
    int _argIndex = 1;
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAvatar.release(_stmt);
    }
  }

  @Override
  public void deletePrimaryTokens() {
    __db.assertNotSuspendingTransaction();
    // Empties the whole primary table in one transaction; the deleted-row count from
    // executeUpdateDelete is not returned.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePrimaryTokens.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePrimaryTokens.release(_stmt);
    }
  }

  @Override
  public void deleteSecondaryTokens() {
    __db.assertNotSuspendingTransaction();
    // Same steps as deletePrimaryTokens, emptying the secondary token table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSecondaryTokens.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSecondaryTokens.release(_stmt);
    }
  }

  @Override
  public void deleteAccountTokens() {
    __db.assertNotSuspendingTransaction();
    // Same steps again, emptying the account token table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccountTokens.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAccountTokens.release(_stmt);
    }
  }
}
