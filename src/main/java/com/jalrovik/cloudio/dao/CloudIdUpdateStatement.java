/*
 * Maps a fixed query id to one SQL text over the cloudIOFile table, so that Room's
 * SharedSQLiteStatement can compile that text and reuse the compiled statement for this instance.
 * queryId is final and createQuery reads nothing else, so an instance yields the same SQL for its
 * whole life. Ids 0 to 13 cover updates and deletes that pick rows by the uri key (module, zone,
 * type, file_uri, md5, share_info), by the path key (module, zone, type, file_path, md5, cloud_id,
 * thumb_info, share_info), or by module and zone. Every other id falls to the default.
 */
package com.jalrovik.cloudio.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class CloudIdUpdateStatement extends SharedSQLiteStatement {
    // Selects which SQL statement this instance prepares.
    public final int queryId;

    /**
     * The id is stored as given with no range check, so an unknown id shows up only as the default
     * SQL.
     */
    public CloudIdUpdateStatement(RoomDatabase database, int queryId) {
        super(database);
        this.queryId = queryId;
    }

    @Override // com.jalrovik.tasks2.StatementPool
    public final String createQuery() {
        // Placeholders are bound by position, SET values first and then key values, in the order
        // written. For example, case 0 takes 14 arguments: indices 1 to 8 run from space_id to
        // slice_rule_id, and indices 9 to 14 run from module to share_info.
        switch (this.queryId) {
            case 0:
                return "UPDATE cloudIOFile SET space_id=?, cloud_id=?, check_payload=?, io_url=?, complete_url=?, user_route=?, server_extra=?, slice_rule_id=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 1:
                return "DELETE from cloudIOFile WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 2:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?  WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 3:
                return "UPDATE cloudIOFile SET space_id=?, server_extra=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 4:
                return "UPDATE cloudIOFile SET io_url=?, complete_url=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 5:
                return "DELETE from cloudIOFile WHERE module=? AND zone=?  AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 6:
                // There is no WHERE clause and no placeholder, so this removes every cloudIOFile
                // row and takes no bindings.
                return "DELETE from cloudIOFile";
            case 7:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, limit_type=?, file_size=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 8:
                return "UPDATE cloudIOFile SET slice_rule_id=?, user_route=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 9:
                return "UPDATE cloudIOFile SET io_url=?, file_size=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 10:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, limit_type=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 11:
                return "UPDATE cloudIOFile SET cache_uri=? WHERE module=? AND zone=?  AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 12:
                return "DELETE from cloudIOFile WHERE module=? and zone=?";
            case 13:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            // Any id above 13 or below 0 lands here, setting only cloud_id and check_payload on
            // rows that match the uri key.
            default:
                return "UPDATE cloudIOFile SET cloud_id=?, check_payload=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
        }
    }
}
