/*
 * Declares the Room queries over three token tables: reads of the first row or all rows, inserts
 * that replace on conflict, single-column updates of the primary table and whole-table deletes.
 */
package com.platform.account.db.token.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import java.util.List;

@Dao
public interface AcAccountTokenDao {
    /**
     * LIMIT 1 with no ORDER BY: with several rows, SQLite picks which one comes back; an empty
     * table yields null.
     */
    @Query("SELECT * FROM account_token_tb LIMIT 1")
    AcAccountToken queryAccountToken();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAccountToken(AcAccountToken token);

    @Query("SELECT * FROM account_primary_token_tb LIMIT 1")
    AcPrimaryTokenInfo queryPrimaryToken();

    @Query("SELECT * FROM account_primary_token_tb")
    List<AcPrimaryTokenInfo> queryAllPrimaryToken();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOrUpdatePrimaryToken(AcPrimaryTokenInfo info);

    /**
     * There is no WHERE clause, so every primary-table row gets the new name; the result counts
     * changed rows, 0 when the table is empty.
     */
    @Query("UPDATE account_primary_token_tb SET userName = :userName")
    int updateUsername(String userName);

    @Query("UPDATE account_primary_token_tb SET avatar = :avatar")
    int updateAvatar(String avatar);

    @Query("SELECT * FROM account_secondary_token_tb WHERE pkgName = :pkgName")
    AcSecondaryTokenInfo querySecondaryToken(String pkgName);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSecondaryToken(AcSecondaryTokenInfo info);

    @Query("DELETE FROM account_primary_token_tb")
    void deletePrimaryTokens();

    @Query("DELETE FROM account_secondary_token_tb")
    void deleteSecondaryTokens();

    @Query("DELETE FROM account_token_tb")
    void deleteAccountTokens();
}
