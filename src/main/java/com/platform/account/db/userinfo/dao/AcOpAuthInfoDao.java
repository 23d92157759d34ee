/*
 * Declares the deletion of every op_auth_info_tb row stored under one ssoid.
 */
package com.platform.account.db.userinfo.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface AcOpAuthInfoDao {
    @Query("DELETE FROM op_auth_info_tb WHERE ssoid = :ssoid")
    int deleteBySsoid(String ssoid);
}
