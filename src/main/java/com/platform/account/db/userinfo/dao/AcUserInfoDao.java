/*
 * Declares the user_profileinfo reads and writes keyed by ssoid: a one-row lookup, a write that
 * replaces any row with the same key, and a delete.
 */
package com.platform.account.db.userinfo.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.platform.account.db.userinfo.table.AcUserInfo;

@Dao
public interface AcUserInfoDao {
    @Query("SELECT * FROM user_profileinfo WHERE ssoid = :ssoid")
    AcUserInfo query(String ssoid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOrUpdate(AcUserInfo userInfo);

    @Query("DELETE FROM user_profileinfo WHERE ssoid = :ssoid")
    int delete(String ssoid);
}
