/*
 * Maps AcUserInfo objects to and from user_profileinfo rows: the insertion adapter binds all 28
 * fields into an INSERT OR REPLACE, the query reads one row back column by column, and the delete
 * reuses one shared statement. Both writes open their own transaction and commit only if the
 * statement returns without throwing, while the read runs outside any explicit transaction. The
 * bind order in the adapter and the column names read in query must both follow the table's
 * columns, so adding a field means changing both places.
 */
package com.platform.account.db.userinfo.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.platform.account.db.userinfo.table.AcUserInfo;

/**
 * Room implementation of AcUserInfoDao. Arguments are bound as statement parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AcUserInfoDao_Impl implements AcUserInfoDao {
  // Database that supplies the statements and the transactions each write runs in.
  private final RoomDatabase __db;

  // Builds and binds the replacing insert; shared by every insertOrUpdate call.
  private final EntityInsertionAdapter<AcUserInfo> __insertionAdapterOfAcUserInfo;

  // One compiled delete statement, borrowed and returned on each delete call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Prepares the insert adapter and the delete statement once per DAO; each is reused by every
  // later call.
  public AcUserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's query text and bind run for each insert; bind reads the public fields
    // directly, not the getters.
    this.__insertionAdapterOfAcUserInfo = new EntityInsertionAdapter<AcUserInfo>(__db) {
      @Override
      public String createQuery() {
        // The 28 placeholders are filled by position in bind below, so the column list and the
        // bind indexes must stay in the same order.
        return "INSERT OR REPLACE INTO `user_profileinfo` (`ssoid`,`userName`,`accountName`,`avatarUrl`,`originalAvatarUrl`,`country`,`status`,`birthday`,`maskedMobile`,`maskedEmail`,`sex`,`classifyByAge`,`childNum`,`realName`,`maskRealName`,`maskIdNumber`,`emergencyContactHasRebind`,`rebindMobileAuditStatus`,`firstName`,`lastName`,`nameHasModified`,`registerTime`,`emailConflictResolvingUrl`,`mobileConflictResolvingUrl`,`omojiVideoUrl`,`omojiVideoSize`,`avatarSet`,`extraInfoJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AcUserInfo value) {
        // Each string field binds as SQL NULL when unset and as text otherwise; the same pattern
        // repeats for the other string fields below.
        if (value.ssoid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.ssoid);
        }
        if (value.userName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userName);
        }
        if (value.accountName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.accountName);
        }
        if (value.avatarUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.avatarUrl);
        }
        if (value.originalAvatarUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.originalAvatarUrl);
        }
        if (value.country == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.country);
        }
        if (value.status == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.status);
        }
        if (value.birthday == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.birthday);
        }
        if (value.maskedMobile == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.maskedMobile);
        }
        if (value.maskedEmail == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.maskedEmail);
        }
        if (value.sex == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.sex);
        }
        if (value.classifyByAge == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.classifyByAge);
        }
        if (value.childNum == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.childNum);
        }
        if (value.realName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.realName);
        }
        if (value.maskRealName == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.maskRealName);
        }
        if (value.maskIdNumber == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.maskIdNumber);
        }
        // Booleans are stored as integers: true writes 1, false writes 0, and query turns them
        // back with a non-zero test.
        final int _tmpEmergencyContactHasRebind = value.emergencyContactHasRebind ? 1 : 0;
        stmt.bindLong(17, _tmpEmergencyContactHasRebind);
        if (value.rebindMobileAuditStatus == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.rebindMobileAuditStatus);
        }
        if (value.firstName == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.lastName);
        }
        final int _tmpNameHasModified = value.nameHasModified ? 1 : 0;
        stmt.bindLong(21, _tmpNameHasModified);
        if (value.registerTime == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.registerTime);
        }
        if (value.emailConflictResolvingUrl == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.emailConflictResolvingUrl);
        }
        if (value.mobileConflictResolvingUrl == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.mobileConflictResolvingUrl);
        }
        if (value.omojiVideoUrl == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.omojiVideoUrl);
        }
        // The two numeric fields are primitives, so they always bind a number; an unset one writes
        // 0.
        stmt.bindLong(26, value.omojiVideoSize);
        stmt.bindLong(27, value.avatarSet);
        if (value.extraInfoJson == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.extraInfoJson);
        }
      }
    };
    // Parameterised delete by ssoid; the ssoid is bound, never spliced into the SQL text.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_profileinfo WHERE ssoid = ?";
        return _query;
      }
    };
  }

  // Returns the row whose ssoid matches, or null when no row does; the key is the primary key, so
  // at most one row can match.
  @Override
  public AcUserInfo query(String ssoid) {
    final String _sql = "SELECT * FROM user_profileinfo WHERE ssoid = ?";
    // Takes a query object with one argument slot from Room's pool; it is released in the finally
    // block so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null ssoid binds NULL, and ssoid = NULL matches nothing, so the call then returns null.
    if (ssoid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ssoid);
    }
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order SELECT * returns them in does not matter; a
      // missing column throws here before any value is read.
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfOriginalAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "originalAvatarUrl");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfMaskedMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedMobile");
      final int _cursorIndexOfMaskedEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedEmail");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfClassifyByAge = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyByAge");
      final int _cursorIndexOfChildNum = CursorUtil.getColumnIndexOrThrow(_cursor, "childNum");
      final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
      final int _cursorIndexOfMaskRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "maskRealName");
      final int _cursorIndexOfMaskIdNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "maskIdNumber");
      final int _cursorIndexOfEmergencyContactHasRebind = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactHasRebind");
      final int _cursorIndexOfRebindMobileAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rebindMobileAuditStatus");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfNameHasModified = CursorUtil.getColumnIndexOrThrow(_cursor, "nameHasModified");
      final int _cursorIndexOfRegisterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "registerTime");
      final int _cursorIndexOfEmailConflictResolvingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "emailConflictResolvingUrl");
      final int _cursorIndexOfMobileConflictResolvingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileConflictResolvingUrl");
      final int _cursorIndexOfOmojiVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "omojiVideoUrl");
      final int _cursorIndexOfOmojiVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "omojiVideoSize");
      final int _cursorIndexOfAvatarSet = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarSet");
      final int _cursorIndexOfExtraInfoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfoJson");
      // Final and assigned on both branches, so the method returns either a filled object or null.
      final AcUserInfo _result;
      // Only the first row is read; an empty cursor leaves the result null.
      if(_cursor.moveToFirst()) {
        _result = new AcUserInfo();
        _result.ssoid = _cursor.getString(_cursorIndexOfSsoid);
        _result.userName = _cursor.getString(_cursorIndexOfUserName);
        _result.accountName = _cursor.getString(_cursorIndexOfAccountName);
        _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _result.originalAvatarUrl = _cursor.getString(_cursorIndexOfOriginalAvatarUrl);
        _result.country = _cursor.getString(_cursorIndexOfCountry);
        _result.status = _cursor.getString(_cursorIndexOfStatus);
        _result.birthday = _cursor.getString(_cursorIndexOfBirthday);
        _result.maskedMobile = _cursor.getString(_cursorIndexOfMaskedMobile);
        _result.maskedEmail = _cursor.getString(_cursorIndexOfMaskedEmail);
        _result.sex = _cursor.getString(_cursorIndexOfSex);
        _result.classifyByAge = _cursor.getString(_cursorIndexOfClassifyByAge);
        _result.childNum = _cursor.getString(_cursorIndexOfChildNum);
        _result.realName = _cursor.getString(_cursorIndexOfRealName);
        _result.maskRealName = _cursor.getString(_cursorIndexOfMaskRealName);
        _result.maskIdNumber = _cursor.getString(_cursorIndexOfMaskIdNumber);
        // A stored 1 reads back as true and 0 as false, the reverse of the mapping in bind.
        final int _tmpEmergencyContactHasRebind = _cursor.getInt(_cursorIndexOfEmergencyContactHasRebind);
        _result.emergencyContactHasRebind = _tmpEmergencyContactHasRebind != 0;
        _result.rebindMobileAuditStatus = _cursor.getString(_cursorIndexOfRebindMobileAuditStatus);
        _result.firstName = _cursor.getString(_cursorIndexOfFirstName);
        _result.lastName = _cursor.getString(_cursorIndexOfLastName);
        final int _tmpNameHasModified = _cursor.getInt(_cursorIndexOfNameHasModified);
        _result.nameHasModified = _tmpNameHasModified != 0;
        _result.registerTime = _cursor.getString(_cursorIndexOfRegisterTime);
        _result.emailConflictResolvingUrl = _cursor.getString(_cursorIndexOfEmailConflictResolvingUrl);
        _result.mobileConflictResolvingUrl = _cursor.getString(_cursorIndexOfMobileConflictResolvingUrl);
        _result.omojiVideoUrl = _cursor.getString(_cursorIndexOfOmojiVideoUrl);
        // Read with getLong to keep the full range of the long field; avatarSet is read as int,
        // matching its field.
        _result.omojiVideoSize = _cursor.getLong(_cursorIndexOfOmojiVideoSize);
        _result.avatarSet = _cursor.getInt(_cursorIndexOfAvatarSet);
        _result.extraInfoJson = _cursor.getString(_cursorIndexOfExtraInfoJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Writes the whole object; with REPLACE an existing row with the same ssoid is deleted and
  // replaced, so every column takes the new object's value, including nulls for fields left unset.
  // Returns the inserted row's id.
  @Override
  public long insertOrUpdate(AcUserInfo userInfo) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction: if it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      // insertAndReturnId gives SQLite's row id of the new row, not the ssoid.
      long _result = __insertionAdapterOfAcUserInfo.insertAndReturnId(userInfo);
      // Marks the transaction for commit only after the insert returned without throwing.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row for ssoid and returns how many rows went: 1 when it existed, 0 otherwise,
  // including for a null ssoid.
  @Override
  public int delete(String ssoid) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed before binding and given back in finally, after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (ssoid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ssoid);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the number of rows the DELETE changed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction first, committing only if it was marked successful, then frees the
      // statement for the next delete.
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }
}
