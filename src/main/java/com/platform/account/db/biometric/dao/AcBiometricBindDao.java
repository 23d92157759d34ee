/*
 * Declares the Room queries, one insert and the deletes for rows of account_biometric_bind_tb.
 * Every read filters by bindType, and the list and single-latest reads order by bindTime, newest
 * first.
 */
package com.platform.account.db.biometric.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.platform.account.db.biometric.tables.AcBiometricBindData;

import java.util.List;

@Dao
public interface AcBiometricBindDao {

    @Query("SELECT * FROM account_biometric_bind_tb WHERE bindType = :type ORDER BY bindTime DESC")
    List<AcBiometricBindData> getBiometricBindListByTime(String type);

    @Query("SELECT * FROM account_biometric_bind_tb WHERE ssoid = :ssoid AND bindType = :type")
    AcBiometricBindData getBiometricInfoById(String ssoid, String type);

    @Query("SELECT * FROM account_biometric_bind_tb WHERE bindType = :type ORDER BY bindTime DESC LIMIT 1")
    AcBiometricBindData getLastBiometricBindData(String type);

    /**
     * REPLACE overwrites a row with a conflicting key instead of failing, so binding again for the
     * same key updates that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AcBiometricBindData acBiometricBindData);

    @Delete
    void removeBiometricBindData(AcBiometricBindData acBiometricBindData);

    @Delete
    void removeBiometricBindList(List<AcBiometricBindData> acBiometricBindData);

}
