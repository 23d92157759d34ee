/*
 * Maps a query id to one fixed SQL text for Room's SharedSQLiteStatement, which compiles the text
 * once per instance and reuses it. The statements span several tables. Ids 0 to 14 update or
 * delete cloudIOFile rows by uri key, by path key, by module, or by module and zone. Id 15 clears
 * CloudSliceRule, and ids 16 to 19 clear CloudTransferRecordEntity. Ids 20 to 22 and every other
 * id delete CloudKeyValue rows by key prefix. Several ids return identical text, so choosing among
 * them changes only which instance, and so which cached compiled statement, is used.
 */
package com.jalrovik.cloudio.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class KeyPrefixDeleteStatement extends SharedSQLiteStatement {
    // Selects which SQL statement this instance prepares.
    public final int queryId;

    public KeyPrefixDeleteStatement(RoomDatabase database, int queryId) {
        super(database);
        this.queryId = queryId;
    }

    @Override // com.jalrovik.tasks2.StatementPool
    public final String createQuery() {
        // Binding is positional. For example, case 9 takes 17 values: the 11 SET columns from
        // status to ignore_space_logic, then the six uri-key parts.
        switch (this.queryId) {
            case 0:
                return "UPDATE cloudIOFile SET slice_rule_id=?, user_route=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 1:
                return "UPDATE cloudIOFile SET io_url=?, file_size=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 2:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, limit_type=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 3:
                return "UPDATE cloudIOFile SET cache_uri=? WHERE module=? AND zone=?  AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 4:
                // Removes the rows of one module within one zone. Case 8 drops the zone condition
                // and so removes more.
                return "DELETE from cloudIOFile WHERE module=? and zone=?";
            case 5:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 6:
                return "UPDATE cloudIOFile SET cloud_id=?, check_payload=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 7:
                return "UPDATE cloudIOFile SET slice_rule_id=? WHERE module=? AND zone=?  AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 8:
                // Removes every row of the bound module regardless of zone.
                return "DELETE from cloudIOFile WHERE module=?";
            case 9:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, space_id=?, limit_type=?, ignore_space_logic=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 10:
                return "UPDATE cloudIOFile SET file_size=? WHERE module=? AND zone=?  AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 11:
                return "UPDATE cloudIOFile SET space_id=?, cloud_id=?, check_payload=?, io_url=?, complete_url=?, user_route=?, server_extra=?, slice_rule_id=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 12:
                return "DELETE from cloudIOFile WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 13:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?  WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 14:
                return "UPDATE cloudIOFile SET space_id=?, server_extra=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 15:
                // There is no WHERE clause and no placeholder, so this clears the whole
                // CloudSliceRule table. Cases 16 to 19 do the same to CloudTransferRecordEntity.
                return "DELETE FROM CloudSliceRule";
            case 16:
                return "DELETE FROM CloudTransferRecordEntity";
            case 17:
                return "DELETE FROM CloudTransferRecordEntity";
            case 18:
                return "DELETE FROM CloudTransferRecordEntity";
            case 19:
                return "DELETE FROM CloudTransferRecordEntity";
            case 20:
                // SQLite's || appends % to the bound text, which makes this a prefix match:
                // binding "cfg" deletes "cfg", "cfg1" and "cfgX". Any % or _ inside the bound
                // value also acts as a wildcard, and LIKE ignores ASCII case by default, so
                // binding "CFG" deletes the same rows.
                return "delete from CloudKeyValue where cloudkey LIKE ? || '%'";
            case 21:
                return "delete from CloudKeyValue where cloudkey LIKE ? || '%'";
            case 22:
                return "delete from CloudKeyValue where cloudkey LIKE ? || '%'";
            // Ids above 22 and negative ids also get the prefix delete.
            default:
                return "delete from CloudKeyValue where cloudkey LIKE ? || '%'";
        }
    }
}
