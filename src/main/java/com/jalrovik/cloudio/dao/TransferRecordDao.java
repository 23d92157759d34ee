/*
 * Builds and binds the insert for one transfer record. Room's insertion adapter prepares the
 * statement from createQuery and calls bind for each row.
 */
package com.jalrovik.cloudio.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts TransferRecord rows into CloudTransferRecordEntity. The id is the database's, as with
 * the statements beside it.
 */
public final class TransferRecordDao extends EntityInsertionAdapter<TransferRecord> {
    public final int queryId;

    public TransferRecordDao(RoomDatabase database, int queryId) {
        super(database);
        this.queryId = queryId;
    }

    @Override
    public String createQuery() {
        // OR ABORT: a row that clashes with a table constraint fails this statement instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `CloudTransferRecordEntity` (`_key`,`transfer_type`,`file_size`,`data`,`success_count`,`fail_count`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, TransferRecord record) {
        // A null key is bound as SQL NULL. bindLong widens the int fields to long, and the
        // placeholders are numbered from 1 in column order.
        if (record.key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, record.key);
        }
        statement.bindLong(2, record.transferType);
        statement.bindLong(3, record.fileSize);
        statement.bindLong(4, record.data);
        statement.bindLong(5, record.successCount);
        statement.bindLong(6, record.failCount);
    }
}
