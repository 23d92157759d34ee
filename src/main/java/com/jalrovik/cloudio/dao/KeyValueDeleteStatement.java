/*
 * Maps a query id to one fixed SQL text that Room's SharedSQLiteStatement compiles once per
 * instance and reuses. Ids 0 to 15 update or delete cloudIOFile rows by uri key, path key, module,
 * or module and zone, and one of them clears the whole table. Ids 16 to 19 delete
 * CloudTransferRecordEntity rows whose data is below a bound value. Ids 20 to 22 and every other
 * id delete CloudKeyValue entries by exact key. Ids that share a text differ only in which
 * instance, and so which cached compiled statement, serves them.
 */
package com.jalrovik.cloudio.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class KeyValueDeleteStatement extends SharedSQLiteStatement {
    // Selects which SQL statement this instance prepares.
    public final int queryId;

    public KeyValueDeleteStatement(RoomDatabase database, int queryId) {
        super(database);
        this.queryId = queryId;
    }

    @Override // com.jalrovik.tasks2.StatementPool
    public final String createQuery() {
        // Placeholders bind by position. For example, case 15 takes 18 values: ten SET columns
        // ending with file_size, then the eight path-key parts.
        switch (this.queryId) {
            case 0:
                return "UPDATE cloudIOFile SET cache_uri=? WHERE module=? AND zone=?  AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 1:
                return "DELETE from cloudIOFile WHERE module=? and zone=?";
            case 2:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 3:
                return "UPDATE cloudIOFile SET cloud_id=?, check_payload=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 4:
                return "UPDATE cloudIOFile SET slice_rule_id=? WHERE module=? AND zone=?  AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 5:
                // Removes all rows of the bound module, while case 1 also requires a matching
                // zone.
                return "DELETE from cloudIOFile WHERE module=?";
            case 6:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, space_id=?, limit_type=?, ignore_space_logic=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 7:
                return "UPDATE cloudIOFile SET file_size=? WHERE module=? AND zone=?  AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 8:
                return "UPDATE cloudIOFile SET space_id=?, cloud_id=?, check_payload=?, io_url=?, complete_url=?, user_route=?, server_extra=?, slice_rule_id=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 9:
                return "DELETE from cloudIOFile WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 10:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?  WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 11:
                return "UPDATE cloudIOFile SET space_id=?, server_extra=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 12:
                return "UPDATE cloudIOFile SET io_url=?, complete_url=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 13:
                return "DELETE from cloudIOFile WHERE module=? AND zone=?  AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 14:
                // Takes no bindings and removes every cloudIOFile row, unlike case 1 and case 5,
                // which are limited to a module and zone or to a module.
                return "DELETE from cloudIOFile";
            case 15:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, limit_type=?, file_size=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 16:
                // This is a strict less-than comparison. Binding 100 removes rows whose data is
                // below 100 and keeps a row whose data is exactly 100.
                return "DELETE FROM CloudTransferRecordEntity WHERE data < ? ";
            case 17:
                return "DELETE FROM CloudTransferRecordEntity WHERE data < ? ";
            case 18:
                return "DELETE FROM CloudTransferRecordEntity WHERE data < ? ";
            case 19:
                return "DELETE FROM CloudTransferRecordEntity WHERE data < ? ";
            case 20:
                // This is an exact match on cloudkey, so % and _ in the key are plain characters
                // rather than wildcards, unlike the LIKE prefix delete.
                return "delete from CloudKeyValue where cloudkey=?";
            case 21:
                return "delete from CloudKeyValue where cloudkey=?";
            case 22:
                return "delete from CloudKeyValue where cloudkey=?";
            // Ids above 22 and negative ids get the exact-key delete too.
            default:
                return "delete from CloudKeyValue where cloudkey=?";
        }
    }
}
