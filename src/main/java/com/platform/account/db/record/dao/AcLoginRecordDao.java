/*
 * Declares the login-record queries that Room implements: keyed inserts that overwrite, lookups by
 * key, binding type or account id, and deletes that report how many rows went.
 */
package com.platform.account.db.record.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.platform.account.db.record.table.AcLoginRecord;

import java.util.List;

@Dao
public interface AcLoginRecordDao {
    /**
     * Uses REPLACE, so a record whose (ssoid, bindType) pair already exists overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AcLoginRecord record);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<AcLoginRecord> records);

    /**
     * Gives null when no row has this key pair.
     */
    @Query("SELECT * FROM account_login_record_tb WHERE ssoid = :ssoid AND bindType = :bindType")
    AcLoginRecord getLoginRecordById(String ssoid, String bindType);

    @Query("SELECT * FROM account_login_record_tb WHERE bindType = :bindType ORDER BY bindTime DESC")
    List<AcLoginRecord> getLoginRecordListByInputData(String bindType);

    @Query("SELECT * FROM account_login_record_tb WHERE accountId = :accountId")
    List<AcLoginRecord> getLoginRecordListByAccountId(String accountId);

    /**
     * Matches on ssoid and accountId, not on bindType.
     */
    @Query("DELETE FROM account_login_record_tb WHERE ssoid = :ssoid AND accountId = :accountId")
    int deleteLoginRecordByIdAndInput(String ssoid, String accountId);

    @Query("DELETE FROM account_login_record_tb WHERE ssoid = :ssoid")
    int deleteBySsoid(String ssoid);

    @Query("DELETE FROM account_login_record_tb")
    int deleteAll();
}
