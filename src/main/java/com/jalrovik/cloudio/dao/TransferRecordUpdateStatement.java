/*
 * Maps a query id to one fixed SQL text that Room's SharedSQLiteStatement compiles once per
 * instance and reuses. Ids 0 to 14 update or delete cloudIOFile rows by uri key, path key or
 * module, and one of them clears the table. Ids 15 to 17 and every other id update a
 * CloudTransferRecordEntity row by _key. Since queryId is final, an instance always yields the
 * same text.
 */
package com.jalrovik.cloudio.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class TransferRecordUpdateStatement extends SharedSQLiteStatement {
    // Selects which SQL statement this instance prepares.
    public final int queryId;

    public TransferRecordUpdateStatement(RoomDatabase database, int queryId) {
        super(database);
        this.queryId = queryId;
    }

    @Override // com.jalrovik.tasks2.StatementPool
    public final String createQuery() {
        // Placeholders bind by position. For example, case 2 takes 17 values: 11 SET columns from
        // status to ignore_space_logic, then the six uri-key parts.
        switch (this.queryId) {
            case 0:
                return "UPDATE cloudIOFile SET slice_rule_id=? WHERE module=? AND zone=?  AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 1:
                // Removes every row of the bound module in all zones.
                return "DELETE from cloudIOFile WHERE module=?";
            case 2:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, space_id=?, limit_type=?, ignore_space_logic=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 3:
                return "UPDATE cloudIOFile SET file_size=? WHERE module=? AND zone=?  AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 4:
                return "UPDATE cloudIOFile SET space_id=?, cloud_id=?, check_payload=?, io_url=?, complete_url=?, user_route=?, server_extra=?, slice_rule_id=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 5:
                return "DELETE from cloudIOFile WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 6:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?  WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 7:
                return "UPDATE cloudIOFile SET space_id=?, server_extra=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 8:
                return "UPDATE cloudIOFile SET io_url=?, complete_url=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 9:
                return "DELETE from cloudIOFile WHERE module=? AND zone=?  AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 10:
                // Takes no bindings and removes every cloudIOFile row.
                return "DELETE from cloudIOFile";
            case 11:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, limit_type=?, file_size=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 12:
                return "UPDATE cloudIOFile SET slice_rule_id=?, user_route=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 13:
                return "UPDATE cloudIOFile SET io_url=?, file_size=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 14:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, limit_type=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 15:
                // Binds four values in this order: data, success_count, fail_count, then _key.
                // Both counts are overwritten rather than incremented, so a caller adding to them
                // must read the current values first. A key that matches no row changes nothing.
                return "UPDATE CloudTransferRecordEntity SET data=?, success_count=?, fail_count=? WHERE _key=? ";
            case 16:
                return "UPDATE CloudTransferRecordEntity SET data=?, success_count=?, fail_count=? WHERE _key=? ";
            case 17:
                return "UPDATE CloudTransferRecordEntity SET data=?, success_count=?, fail_count=? WHERE _key=? ";
            // Ids above 17 and negative ids get the same record update.
            default:
                return "UPDATE CloudTransferRecordEntity SET data=?, success_count=?, fail_count=? WHERE _key=? ";
        }
    }
}
