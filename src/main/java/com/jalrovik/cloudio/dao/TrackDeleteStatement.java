/*
 * Maps a query id to one fixed SQL text for Room's SharedSQLiteStatement, which compiles that text
 * once per instance and reuses it. Ids 0 to 14 update or delete cloudIOFile rows by uri key, path
 * key, module, or module and zone, and one of them clears the table. Ids 15 to 18 clear all of
 * CloudKeyValue. Every other id deletes one CloudTrackEntity row by track_id. Since queryId is
 * final, an instance keeps its statement for life.
 */
package com.jalrovik.cloudio.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class TrackDeleteStatement extends SharedSQLiteStatement {
    // Selects which SQL statement this instance prepares.
    public final int queryId;

    public TrackDeleteStatement(RoomDatabase database, int queryId) {
        super(database);
        this.queryId = queryId;
    }

    @Override // com.jalrovik.tasks2.StatementPool
    public final String createQuery() {
        // Placeholders bind by position. For example, case 3 takes 18 values: ten SET columns
        // ending with file_size, then the eight path-key parts.
        switch (this.queryId) {
            case 0:
                return "UPDATE cloudIOFile SET io_url=?, complete_url=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 1:
                return "DELETE from cloudIOFile WHERE module=? AND zone=?  AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 2:
                // There is no WHERE clause and no placeholder, so every cloudIOFile row is
                // removed.
                return "DELETE from cloudIOFile";
            case 3:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, limit_type=?, file_size=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 4:
                return "UPDATE cloudIOFile SET slice_rule_id=?, user_route=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 5:
                return "UPDATE cloudIOFile SET io_url=?, file_size=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 6:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, limit_type=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 7:
                return "UPDATE cloudIOFile SET cache_uri=? WHERE module=? AND zone=?  AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 8:
                return "DELETE from cloudIOFile WHERE module=? and zone=?";
            case 9:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 10:
                return "UPDATE cloudIOFile SET cloud_id=?, check_payload=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 11:
                return "UPDATE cloudIOFile SET slice_rule_id=? WHERE module=? AND zone=?  AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 12:
                // Removes every row of the bound module whatever its zone, while case 8 also
                // requires the zone.
                return "DELETE from cloudIOFile WHERE module=?";
            case 13:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, space_id=?, limit_type=?, ignore_space_logic=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 14:
                return "UPDATE cloudIOFile SET file_size=? WHERE module=? AND zone=?  AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 15:
                // There is no WHERE clause, so this removes every key-value entry, not only a
                // prefix or a single key.
                return "delete from CloudKeyValue";
            case 16:
                return "delete from CloudKeyValue";
            case 17:
                return "delete from CloudKeyValue";
            case 18:
                return "delete from CloudKeyValue";
            // Ids 19 and up, and negative ids, reach here. One track_id value is bound; the
            // backquotes only quote the identifiers.
            default:
                return "DELETE FROM `CloudTrackEntity` WHERE `track_id` = ?";
        }
    }
}
