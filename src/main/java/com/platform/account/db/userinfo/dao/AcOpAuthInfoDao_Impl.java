/*
 * Runs the ssoid-keyed delete on op_auth_info_tb through one compiled statement that the database
 * shares between calls, binding the ssoid and wrapping the delete in its own transaction.
 */
package com.platform.account.db.userinfo.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


/**
 * Room implementation of AcOpAuthInfoDao. Arguments are bound as statement parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AcOpAuthInfoDao_Impl implements AcOpAuthInfoDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySsoid;

  public AcOpAuthInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteBySsoid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM op_auth_info_tb WHERE ssoid = ?";
        return _query;
      }
    };
  }

  @Override
  public int deleteBySsoid(String ssoid) {
    __db.assertNotSuspendingTransaction();
    // Borrowed here and handed back in the finally block, after the transaction ends, so the next
    // call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySsoid.acquire();
    int _argIndex = 1;
    if (ssoid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ssoid);
    }
    __db.beginTransaction();
    try {
      // Counts all rows removed; zero when none match or the ssoid was null, since NULL never
      // equals anything in SQL.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySsoid.release(_stmt);
    }
  }
}
