/*
 * An immutable transfer record row: the constructor sets all six final fields, in the column order
 * that TransferRecordDao binds them.
 */
package com.jalrovik.cloudio.dao;

/**
 * One row of CloudTransferRecordEntity: the transfers counted under one key.
 */
public final class TransferRecord {
    public final String key;
    public final int transferType;
    public final long fileSize;
    public final long data;
    public final int successCount;
    public final int failCount;

    public TransferRecord(String key, int transferType, long fileSize, long data, int successCount, int failCount) {
        this.key = key;
        this.transferType = transferType;
        this.fileSize = fileSize;
        this.data = data;
        this.successCount = successCount;
        this.failCount = failCount;
    }
}
