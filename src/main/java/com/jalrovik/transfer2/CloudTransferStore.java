/*
 * Bundles several roles in one object, chosen by kind and by which constructor ran. It can be a
 * Room-backed store for CloudTransferRecordEntity rows (kinds 1 to 4, and any other kind given to
 * the database constructor), a request holder whose method defaults to POST (kind 0), a phone-info
 * text builder (kind 5), or an image-load callback that shows a push notification (kind 7). The
 * five Object fields hold different types in each role, so every method casts them to what its own
 * role expects. Database methods assert they are not in a suspending transaction, do their work
 * between beginTransaction and endTransaction, mark success only after the work finishes, and
 * release pooled statements or queries in finally blocks.
 */
package com.jalrovik.transfer2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import com.jalrovik.cloudio.dao.KeyPrefixDeleteStatement;
import com.jalrovik.cloudio.dao.KeyValueDeleteStatement;
import com.jalrovik.cloudio.dao.TransferRecordUpdateStatement;
import com.jalrovik.cloudio.dao.TransferRecord;
import com.jalrovik.cloudio.dao.TransferRecordDao;
import com.jalrovik.image.ImageLoadCallback;
import com.platform.account.push.notification.PushNotificationCreator;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.jalrovik.dispatch.Fido2Helper;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.push.beans.AcPushEntity;

import java.io.File;
import java.util.ArrayList;

/**
 * The ImageLoadCallback methods assume the kind 7 constructor filled the fields; on an instance
 * built another way they fail on a cast or a null field.
 */
public final class CloudTransferStore implements ImageLoadCallback {
    /**
     * Role fields reused per kind. For database kinds, source is the database, dao the
     * TransferRecordDao, aux the update statement, entity the key-value delete statement and
     * helper the key-prefix delete statement. For kind 7 they hold the context (source),
     * NotificationBean (dao), stored bitmap (aux), AcPushEntity (entity) and notification creator
     * (helper). For kind 5, toString reads all five as strings. For kind 0, source holds the
     * request method.
     */
    public Object source;
    public Object aux;
    public Object dao;
    // Variant selector: 1-4 (and default) are database stores, 5 formats phone info, 7 is a notification image callback.
    public final int kind;
    public Object entity;
    public Object helper;
    // Kind 0, a transfer request: its url, headers and a file or byte body (source holds the method).
    public String url;
    public ArrayMap<String, String> headers;
    public File file;
    public byte[] body;

    /**
     * Builds a database store, and each of kinds 1 to 4 gets its own DAO and statement variants.
     * Any other value falls into the default branch, which builds the same objects as kind 1 but
     * keeps the given kind. For example, kind 9 creates TransferRecordDao(db, 1) with statement
     * arguments 15, 16 and 16, and each database method later takes its default branch, which
     * repeats the case 1 steps.
     */
    public CloudTransferStore(CloudDataBase cloudDataBase, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
            default:
                this.source = cloudDataBase;
                this.dao = new TransferRecordDao(cloudDataBase, 1);
                this.aux = new TransferRecordUpdateStatement(cloudDataBase, 15);
                // In every case entity and helper receive the same integer argument and aux
                // receives one less, while the DAO receives the kind itself.
                this.entity = new KeyValueDeleteStatement(cloudDataBase, 16);
                this.helper = new KeyPrefixDeleteStatement(cloudDataBase, 16);
                // The return ends the constructor so control does not fall through into the next
                // case's assignments.
                return;
            case 2:
                this.source = cloudDataBase;
                this.dao = new TransferRecordDao(cloudDataBase, 2);
                this.aux = new TransferRecordUpdateStatement(cloudDataBase, 16);
                this.entity = new KeyValueDeleteStatement(cloudDataBase, 17);
                this.helper = new KeyPrefixDeleteStatement(cloudDataBase, 17);
                return;
            case 3:
                this.source = cloudDataBase;
                this.dao = new TransferRecordDao(cloudDataBase, 3);
                this.aux = new TransferRecordUpdateStatement(cloudDataBase, 17);
                this.entity = new KeyValueDeleteStatement(cloudDataBase, 18);
                this.helper = new KeyPrefixDeleteStatement(cloudDataBase, 18);
                return;
            case 4:
                this.source = cloudDataBase;
                this.dao = new TransferRecordDao(cloudDataBase, 4);
                this.aux = new TransferRecordUpdateStatement(cloudDataBase, 18);
                this.entity = new KeyValueDeleteStatement(cloudDataBase, 19);
                this.helper = new KeyPrefixDeleteStatement(cloudDataBase, 19);
                return;
        }
    }

    /**
     * Sets only kind and leaves every Object field and request field null. For kind 5, toString
     * then reads whatever strings are assigned to the public fields later, and StringBuilder
     * prints null for any of source, dao, aux or entity left unset.
     */
    public CloudTransferStore(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 request holder. source starts as "POST", which getRequestMethod returns unless source
     * is later set to another non-empty string.
     */
    public CloudTransferStore() {
        this.kind = 0;
        this.source = "POST";
    }

    /**
     * Kind 7 callback. It keeps everything showNotification needs so the image loader can later
     * call onBitmapLoaded or onLoadFailed, and the bitmap given here is stored in aux.
     */
    public CloudTransferStore(PushNotificationCreator notificationHelper, Context context, NotificationBean notificationBean, Bitmap bitmap, AcPushEntity acPushEntity) {
        this.kind = 7;
        this.helper = notificationHelper;
        this.source = context;
        this.dao = notificationBean;
        this.aux = bitmap;
        this.entity = acPushEntity;
    }

    /**
     * The loaded bitmap is passed as the third argument and the stored bitmap as the fourth. The
     * notification is built before statisticUpload runs, which reports no exception.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        ((PushNotificationCreator) this.helper).showNotification((Context) this.source, (NotificationBean) this.dao, bitmap, (Bitmap) this.aux, (AcPushEntity) this.entity);
        ((PushNotificationCreator) this.helper).statisticUpload(((NotificationBean) this.dao).imageUrl, null);
    }

    /**
     * On failure the notification is still built, with null in place of the loaded image, and the
     * exception is handed on to statisticUpload.
     */
    @Override
    public void onLoadFailed(Exception exc) {
        ((PushNotificationCreator) this.helper).showNotification((Context) this.source, (NotificationBean) this.dao, null, (Bitmap) this.aux, (AcPushEntity) this.entity);
        ((PushNotificationCreator) this.helper).statisticUpload(((NotificationBean) this.dao).imageUrl, exc);
    }

    /**
     * Runs the statement held in helper with no bound arguments and returns the row count that
     * executeUpdateDelete reports, for example 3 when three rows matched. The statement's SQL
     * lives in the KeyPrefixDeleteStatement instance.
     */
    public int deleteAll() {
        // Cases 1 to 4 and default run identical steps on the objects the constructor stored; the
        // switch only picks a copy per kind. Kinds 0, 5 and 7 also land in default, where the
        // RoomDatabase cast or a null source makes the call throw.
        switch (this.kind) {
            case 1:
            default:
                RoomDatabase roomDatabase = (RoomDatabase) this.source;
                // Room throws IllegalStateException here when the call comes from within a
                // suspending transaction, before any statement is taken.
                roomDatabase.assertNotSuspendingTransaction();
                KeyPrefixDeleteStatement updateStatement = (KeyPrefixDeleteStatement) this.helper;
                // The statement is acquired before the transaction opens and is handed back by
                // release in the finally block, so it is returned whether execution succeeds or
                // throws.
                SupportSQLiteStatement sqliteStatement = updateStatement.acquire();
                roomDatabase.beginTransaction();
                try {
                    int executeUpdateDelete = sqliteStatement.executeUpdateDelete();
                    // Success is marked only after the statement ran. If executeUpdateDelete
                    // throws, endTransaction closes the transaction unmarked, the changes roll
                    // back, and the exception propagates.
                    roomDatabase.setTransactionSuccessful();
                    return executeUpdateDelete;
                } finally {
                    roomDatabase.endTransaction();
                    // Release follows endTransaction, so the statement is returned only after its
                    // transaction is closed.
                    updateStatement.release(sqliteStatement);
                }
            case 2:
                RoomDatabase roomDatabase2 = (RoomDatabase) this.source;
                roomDatabase2.assertNotSuspendingTransaction();
                KeyPrefixDeleteStatement updateStatement2 = (KeyPrefixDeleteStatement) this.helper;
                SupportSQLiteStatement sqliteStatement2 = updateStatement2.acquire();
                roomDatabase2.beginTransaction();
                try {
                    int executeUpdateDelete2 = sqliteStatement2.executeUpdateDelete();
                    roomDatabase2.setTransactionSuccessful();
                    return executeUpdateDelete2;
                } finally {
                    roomDatabase2.endTransaction();
                    updateStatement2.release(sqliteStatement2);
                }
            case 3:
                RoomDatabase roomDatabase3 = (RoomDatabase) this.source;
                roomDatabase3.assertNotSuspendingTransaction();
                KeyPrefixDeleteStatement updateStatement3 = (KeyPrefixDeleteStatement) this.helper;
                SupportSQLiteStatement sqliteStatement3 = updateStatement3.acquire();
                roomDatabase3.beginTransaction();
                try {
                    int executeUpdateDelete3 = sqliteStatement3.executeUpdateDelete();
                    roomDatabase3.setTransactionSuccessful();
                    return executeUpdateDelete3;
                } finally {
                    roomDatabase3.endTransaction();
                    updateStatement3.release(sqliteStatement3);
                }
            case 4:
                RoomDatabase roomDatabase4 = (RoomDatabase) this.source;
                roomDatabase4.assertNotSuspendingTransaction();
                KeyPrefixDeleteStatement updateStatement4 = (KeyPrefixDeleteStatement) this.helper;
                SupportSQLiteStatement sqliteStatement4 = updateStatement4.acquire();
                roomDatabase4.beginTransaction();
                try {
                    int executeUpdateDelete4 = sqliteStatement4.executeUpdateDelete();
                    roomDatabase4.setTransactionSuccessful();
                    return executeUpdateDelete4;
                } finally {
                    roomDatabase4.endTransaction();
                    updateStatement4.release(sqliteStatement4);
                }
        }
    }

    /**
     * Binds threshold as the single argument of the statement stored in entity and returns the
     * number of rows changed. For threshold 1000, the first placeholder receives 1000, and a
     * result of 0 means no row was affected.
     */
    public int deleteOlderThan(long threshold) {
        switch (this.kind) {
            case 1:
            default:
                RoomDatabase roomDatabase = (RoomDatabase) this.source;
                roomDatabase.assertNotSuspendingTransaction();
                KeyValueDeleteStatement deleteStatement = (KeyValueDeleteStatement) this.entity;
                SupportSQLiteStatement sqliteStatement = deleteStatement.acquire();
                // Binding happens before beginTransaction. Positions are 1-based, so 1 targets the
                // first placeholder in the statement's SQL.
                sqliteStatement.bindLong(1, threshold);
                roomDatabase.beginTransaction();
                try {
                    int executeUpdateDelete = sqliteStatement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return executeUpdateDelete;
                } finally {
                    roomDatabase.endTransaction();
                    deleteStatement.release(sqliteStatement);
                }
            case 2:
                RoomDatabase roomDatabase2 = (RoomDatabase) this.source;
                roomDatabase2.assertNotSuspendingTransaction();
                KeyValueDeleteStatement deleteStatement2 = (KeyValueDeleteStatement) this.entity;
                SupportSQLiteStatement sqliteStatement2 = deleteStatement2.acquire();
                sqliteStatement2.bindLong(1, threshold);
                roomDatabase2.beginTransaction();
                try {
                    int executeUpdateDelete2 = sqliteStatement2.executeUpdateDelete();
                    roomDatabase2.setTransactionSuccessful();
                    return executeUpdateDelete2;
                } finally {
                    roomDatabase2.endTransaction();
                    deleteStatement2.release(sqliteStatement2);
                }
            case 3:
                RoomDatabase roomDatabase3 = (RoomDatabase) this.source;
                roomDatabase3.assertNotSuspendingTransaction();
                KeyValueDeleteStatement deleteStatement3 = (KeyValueDeleteStatement) this.entity;
                SupportSQLiteStatement sqliteStatement3 = deleteStatement3.acquire();
                sqliteStatement3.bindLong(1, threshold);
                roomDatabase3.beginTransaction();
                try {
                    int executeUpdateDelete3 = sqliteStatement3.executeUpdateDelete();
                    roomDatabase3.setTransactionSuccessful();
                    return executeUpdateDelete3;
                } finally {
                    roomDatabase3.endTransaction();
                    deleteStatement3.release(sqliteStatement3);
                }
            case 4:
                RoomDatabase roomDatabase4 = (RoomDatabase) this.source;
                roomDatabase4.assertNotSuspendingTransaction();
                KeyValueDeleteStatement deleteStatement4 = (KeyValueDeleteStatement) this.entity;
                SupportSQLiteStatement sqliteStatement4 = deleteStatement4.acquire();
                sqliteStatement4.bindLong(1, threshold);
                roomDatabase4.beginTransaction();
                try {
                    int executeUpdateDelete4 = sqliteStatement4.executeUpdateDelete();
                    roomDatabase4.setTransactionSuccessful();
                    return executeUpdateDelete4;
                } finally {
                    roomDatabase4.endTransaction();
                    deleteStatement4.release(sqliteStatement4);
                }
        }
    }

    /**
     * Returns the stored request method, and any value that is not empty is returned unchanged,
     * for example "GET". The String cast expects a request holder; on a database-kind instance it
     * throws ClassCastException.
     */
    public String getRequestMethod() {
        // TextUtils.isEmpty is true for null and for zero-length strings, so either case triggers
        // the reset, and the reset value stays in source for later calls.
        if (TextUtils.isEmpty((String) this.source)) {
            this.source = "POST";
        }
        return (String) this.source;
    }

    /**
     * Inserts one record through the DAO inside a transaction opened on source. If insert throws,
     * setTransactionSuccessful is skipped, endTransaction rolls back, and the exception reaches
     * the caller.
     */
    public void insertRecord(TransferRecord record) {
        switch (this.kind) {
            case 1:
            default:
                RoomDatabase roomDatabase = (RoomDatabase) this.source;
                roomDatabase.assertNotSuspendingTransaction();
                roomDatabase.beginTransaction();
                try {
                    ((TransferRecordDao) this.dao).insert(record);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                return;
            case 2:
                RoomDatabase roomDatabase2 = (RoomDatabase) this.source;
                roomDatabase2.assertNotSuspendingTransaction();
                roomDatabase2.beginTransaction();
                try {
                    ((TransferRecordDao) this.dao).insert(record);
                    roomDatabase2.setTransactionSuccessful();
                } finally {
                    roomDatabase2.endTransaction();
                }
                return;
            case 3:
                RoomDatabase roomDatabase3 = (RoomDatabase) this.source;
                roomDatabase3.assertNotSuspendingTransaction();
                roomDatabase3.beginTransaction();
                try {
                    ((TransferRecordDao) this.dao).insert(record);
                    roomDatabase3.setTransactionSuccessful();
                } finally {
                    roomDatabase3.endTransaction();
                }
                return;
            case 4:
                RoomDatabase roomDatabase4 = (RoomDatabase) this.source;
                roomDatabase4.assertNotSuspendingTransaction();
                roomDatabase4.beginTransaction();
                try {
                    ((TransferRecordDao) this.dao).insert(record);
                    roomDatabase4.setTransactionSuccessful();
                } finally {
                    roomDatabase4.endTransaction();
                }
                return;
        }
    }

    /**
     * Returns each row of CloudTransferRecordEntity whose _key equals key, mapped to a
     * TransferRecord in cursor order. When nothing matches, the result is an empty list rather
     * than null.
     */
    public ArrayList queryByKey(String key) {
        String recordKey3;
        String recordKey2;
        String recordKey;
        switch (this.kind) {
            case 1:
            default:
                // Room pools these query objects. The second argument reserves one bind slot, and
                // release in the inner finally returns the query to the pool.
                RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM CloudTransferRecordEntity WHERE _key=? ", 1);
                // A null key is bound as SQL NULL. Because _key=NULL is not true for any row under
                // SQL comparison rules, the method then returns an empty list.
                if (key == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, key);
                }
                RoomDatabase roomDatabase = (RoomDatabase) this.source;
                roomDatabase.assertNotSuspendingTransaction();
                // The read runs inside a transaction. An exception while reading leaves it
                // unmarked and ends it in the outer finally.
                roomDatabase.beginTransaction();
                try {
                    Cursor query = DBUtil.query(roomDatabase, acquire, false);
                    try {
                        // Column indexes are looked up by name once, before the loop. CursorUtil
                        // throws IllegalArgumentException when a named column is missing from the
                        // result.
                        int columnIndexOrThrowSafe = CursorUtil.getColumnIndexOrThrow(query, "_key");
                        int columnIndexOrThrowSafe2 = CursorUtil.getColumnIndexOrThrow(query, "transfer_type");
                        int columnIndexOrThrowSafe3 = CursorUtil.getColumnIndexOrThrow(query, "file_size");
                        int columnIndexOrThrowSafe4 = CursorUtil.getColumnIndexOrThrow(query, "data");
                        int columnIndexOrThrowSafe5 = CursorUtil.getColumnIndexOrThrow(query, "success_count");
                        int columnIndexOrThrowSafe6 = CursorUtil.getColumnIndexOrThrow(query, "fail_count");
                        // getCount sizes the list up front to the number of matched rows.
                        ArrayList arrayList = new ArrayList(query.getCount());
                        while (query.moveToNext()) {
                            // Only _key gets a null check; the numeric columns are read directly.
                            if (query.isNull(columnIndexOrThrowSafe)) {
                                recordKey = null;
                            } else {
                                recordKey = query.getString(columnIndexOrThrowSafe);
                            }
                            int transferType = query.getInt(columnIndexOrThrowSafe2);
                            long fileSize = query.getLong(columnIndexOrThrowSafe3);
                            long data = query.getLong(columnIndexOrThrowSafe4);
                            int successCount = query.getInt(columnIndexOrThrowSafe5);
                            int failCount = query.getInt(columnIndexOrThrowSafe6);
                            // Values are passed as key, transfer_type, file_size, data,
                            // success_count, fail_count, the order in which the constructor
                            // receives them here.
                            TransferRecord record = new TransferRecord(recordKey, transferType, fileSize, data, successCount, failCount);
                            arrayList.add(record);
                        }
                        // Success is marked just before returning, so the transaction counts as
                        // successful only after every row has been read into the list.
                        roomDatabase.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        // The cursor is closed and the query released before the outer finally
                        // ends the transaction. Both steps run even when a column lookup throws.
                        query.close();
                        acquire.release();
                    }
                } finally {
                    roomDatabase.endTransaction();
                }
            // Cases 2 to 4 repeat the case 1 query on the same table; only the database object
            // held in source differs between instances.
            case 2:
                RoomSQLiteQuery acquire2 = RoomSQLiteQuery.acquire("SELECT * FROM CloudTransferRecordEntity WHERE _key=? ", 1);
                if (key == null) {
                    acquire2.bindNull(1);
                } else {
                    acquire2.bindString(1, key);
                }
                RoomDatabase roomDatabase2 = (RoomDatabase) this.source;
                roomDatabase2.assertNotSuspendingTransaction();
                roomDatabase2.beginTransaction();
                try {
                    Cursor query2 = DBUtil.query(roomDatabase2, acquire2, false);
                    try {
                        int columnIndexOrThrowSafe7 = CursorUtil.getColumnIndexOrThrow(query2, "_key");
                        int columnIndexOrThrowSafe8 = CursorUtil.getColumnIndexOrThrow(query2, "transfer_type");
                        int columnIndexOrThrowSafe9 = CursorUtil.getColumnIndexOrThrow(query2, "file_size");
                        int columnIndexOrThrowSafe10 = CursorUtil.getColumnIndexOrThrow(query2, "data");
                        int columnIndexOrThrowSafe11 = CursorUtil.getColumnIndexOrThrow(query2, "success_count");
                        int columnIndexOrThrowSafe12 = CursorUtil.getColumnIndexOrThrow(query2, "fail_count");
                        ArrayList arrayList2 = new ArrayList(query2.getCount());
                        while (query2.moveToNext()) {
                            if (query2.isNull(columnIndexOrThrowSafe7)) {
                                recordKey2 = null;
                            } else {
                                recordKey2 = query2.getString(columnIndexOrThrowSafe7);
                            }
                            int transferType = query2.getInt(columnIndexOrThrowSafe8);
                            long fileSize = query2.getLong(columnIndexOrThrowSafe9);
                            long data = query2.getLong(columnIndexOrThrowSafe10);
                            int successCount = query2.getInt(columnIndexOrThrowSafe11);
                            int failCount = query2.getInt(columnIndexOrThrowSafe12);
                            TransferRecord record2 = new TransferRecord(recordKey2, transferType, fileSize, data, successCount, failCount);
                            arrayList2.add(record2);
                        }
                        roomDatabase2.setTransactionSuccessful();
                        return arrayList2;
                    } finally {
                        query2.close();
                        acquire2.release();
                    }
                } finally {
                    roomDatabase2.endTransaction();
                }
            case 3:
                RoomSQLiteQuery acquire3 = RoomSQLiteQuery.acquire("SELECT * FROM CloudTransferRecordEntity WHERE _key=? ", 1);
                if (key == null) {
                    acquire3.bindNull(1);
                } else {
                    acquire3.bindString(1, key);
                }
                RoomDatabase roomDatabase3 = (RoomDatabase) this.source;
                roomDatabase3.assertNotSuspendingTransaction();
                roomDatabase3.beginTransaction();
                try {
                    Cursor query3 = DBUtil.query(roomDatabase3, acquire3, false);
                    try {
                        int columnIndexOrThrowSafe13 = CursorUtil.getColumnIndexOrThrow(query3, "_key");
                        int columnIndexOrThrowSafe14 = CursorUtil.getColumnIndexOrThrow(query3, "transfer_type");
                        int columnIndexOrThrowSafe15 = CursorUtil.getColumnIndexOrThrow(query3, "file_size");
                        int columnIndexOrThrowSafe16 = CursorUtil.getColumnIndexOrThrow(query3, "data");
                        int columnIndexOrThrowSafe17 = CursorUtil.getColumnIndexOrThrow(query3, "success_count");
                        int columnIndexOrThrowSafe18 = CursorUtil.getColumnIndexOrThrow(query3, "fail_count");
                        ArrayList arrayList3 = new ArrayList(query3.getCount());
                        while (query3.moveToNext()) {
                            if (query3.isNull(columnIndexOrThrowSafe13)) {
                                recordKey3 = null;
                            } else {
                                recordKey3 = query3.getString(columnIndexOrThrowSafe13);
                            }
                            int transferType = query3.getInt(columnIndexOrThrowSafe14);
                            long fileSize = query3.getLong(columnIndexOrThrowSafe15);
                            long data = query3.getLong(columnIndexOrThrowSafe16);
                            int successCount = query3.getInt(columnIndexOrThrowSafe17);
                            int failCount = query3.getInt(columnIndexOrThrowSafe18);
                            TransferRecord record3 = new TransferRecord(recordKey3, transferType, fileSize, data, successCount, failCount);
                            arrayList3.add(record3);
                        }
                        roomDatabase3.setTransactionSuccessful();
                        return arrayList3;
                    } finally {
                        query3.close();
                        acquire3.release();
                    }
                } finally {
                    roomDatabase3.endTransaction();
                }
            case 4:
                RoomSQLiteQuery acquire4 = RoomSQLiteQuery.acquire("SELECT * FROM CloudTransferRecordEntity WHERE _key=? ", 1);
                if (key == null) {
                    acquire4.bindNull(1);
                } else {
                    acquire4.bindString(1, key);
                }
                RoomDatabase roomDatabase4 = (RoomDatabase) this.source;
                roomDatabase4.assertNotSuspendingTransaction();
                roomDatabase4.beginTransaction();
                try {
                    Cursor query4 = DBUtil.query(roomDatabase4, acquire4, false);
                    try {
                        int columnIndexOrThrowSafe19 = CursorUtil.getColumnIndexOrThrow(query4, "_key");
                        int columnIndexOrThrowSafe20 = CursorUtil.getColumnIndexOrThrow(query4, "transfer_type");
                        int columnIndexOrThrowSafe21 = CursorUtil.getColumnIndexOrThrow(query4, "file_size");
                        int columnIndexOrThrowSafe22 = CursorUtil.getColumnIndexOrThrow(query4, "data");
                        int columnIndexOrThrowSafe23 = CursorUtil.getColumnIndexOrThrow(query4, "success_count");
                        int columnIndexOrThrowSafe24 = CursorUtil.getColumnIndexOrThrow(query4, "fail_count");
                        ArrayList arrayList4 = new ArrayList(query4.getCount());
                        while (query4.moveToNext()) {
                            if (query4.isNull(columnIndexOrThrowSafe19)) {
                                recordKey3 = null;
                            } else {
                                recordKey3 = query4.getString(columnIndexOrThrowSafe19);
                            }
                            int transferType = query4.getInt(columnIndexOrThrowSafe20);
                            long fileSize = query4.getLong(columnIndexOrThrowSafe21);
                            long data = query4.getLong(columnIndexOrThrowSafe22);
                            int successCount = query4.getInt(columnIndexOrThrowSafe23);
                            int failCount = query4.getInt(columnIndexOrThrowSafe24);
                            TransferRecord record4 = new TransferRecord(recordKey3, transferType, fileSize, data, successCount, failCount);
                            arrayList4.add(record4);
                        }
                        roomDatabase4.setTransactionSuccessful();
                        return arrayList4;
                    } finally {
                        query4.close();
                        acquire4.release();
                    }
                } finally {
                    roomDatabase4.endTransaction();
                }
        }
    }

    /**
     * Binds longValue, firstValue, secondValue and key to placeholders 1 to 4 of the statement
     * stored in aux, runs it in a transaction and returns the number of rows changed. For example,
     * updateRecord(2, 5, 4096L, "k") binds 4096, 2, 5 and "k" in that order.
     */
    public int updateRecord(int firstValue, int secondValue, long longValue, String key) {
        switch (this.kind) {
            case 1:
            default:
                RoomDatabase roomDatabase = (RoomDatabase) this.source;
                roomDatabase.assertNotSuspendingTransaction();
                TransferRecordUpdateStatement recordStatement = (TransferRecordUpdateStatement) this.aux;
                SupportSQLiteStatement sqliteStatement = recordStatement.acquire();
                SupportSQLiteStatement bindableStatement = sqliteStatement;
                // longValue goes to position 1 even though it is the third parameter. These binds
                // must follow the placeholder order of the statement's SQL, or values would be
                // written to other columns.
                bindableStatement.bindLong(1, longValue);
                // The ints are widened to long for bindLong, which keeps their value, so -1 is
                // bound as -1.
                long firstLong = (long) firstValue;
                bindableStatement.bindLong(2, firstLong);
                long secondLong = (long) secondValue;
                bindableStatement.bindLong(3, secondLong);
                // A null key binds SQL NULL in position 4. If that placeholder is used in an
                // equality test, no row matches and the method returns 0.
                if (key == null) {
                    bindableStatement.bindNull(4);
                } else {
                    bindableStatement.bindString(4, key);
                }
                // All four values are bound before the transaction opens. Release in the finally
                // block hands the statement back after endTransaction, even on failure.
                roomDatabase.beginTransaction();
                try {
                    int executeUpdateDelete = sqliteStatement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return executeUpdateDelete;
                } finally {
                    roomDatabase.endTransaction();
                    recordStatement.release(sqliteStatement);
                }
            case 2:
                RoomDatabase roomDatabase2 = (RoomDatabase) this.source;
                roomDatabase2.assertNotSuspendingTransaction();
                TransferRecordUpdateStatement recordStatement2 = (TransferRecordUpdateStatement) this.aux;
                SupportSQLiteStatement sqliteStatement2 = recordStatement2.acquire();
                SupportSQLiteStatement bindableStatement2 = sqliteStatement2;
                bindableStatement2.bindLong(1, longValue);
                long firstLong2 = (long) firstValue;
                bindableStatement2.bindLong(2, firstLong2);
                long secondLong2 = (long) secondValue;
                bindableStatement2.bindLong(3, secondLong2);
                if (key == null) {
                    bindableStatement2.bindNull(4);
                } else {
                    bindableStatement2.bindString(4, key);
                }
                roomDatabase2.beginTransaction();
                try {
                    int executeUpdateDelete2 = sqliteStatement2.executeUpdateDelete();
                    roomDatabase2.setTransactionSuccessful();
                    return executeUpdateDelete2;
                } finally {
                    roomDatabase2.endTransaction();
                    recordStatement2.release(sqliteStatement2);
                }
            case 3:
                RoomDatabase roomDatabase3 = (RoomDatabase) this.source;
                roomDatabase3.assertNotSuspendingTransaction();
                TransferRecordUpdateStatement recordStatement3 = (TransferRecordUpdateStatement) this.aux;
                SupportSQLiteStatement sqliteStatement3 = recordStatement3.acquire();
                SupportSQLiteStatement bindableStatement3 = sqliteStatement3;
                bindableStatement3.bindLong(1, longValue);
                long firstLong3 = (long) firstValue;
                bindableStatement3.bindLong(2, firstLong3);
                long secondLong3 = (long) secondValue;
                bindableStatement3.bindLong(3, secondLong3);
                if (key == null) {
                    bindableStatement3.bindNull(4);
                } else {
                    bindableStatement3.bindString(4, key);
                }
                roomDatabase3.beginTransaction();
                try {
                    int executeUpdateDelete3 = sqliteStatement3.executeUpdateDelete();
                    roomDatabase3.setTransactionSuccessful();
                    return executeUpdateDelete3;
                } finally {
                    roomDatabase3.endTransaction();
                    recordStatement3.release(sqliteStatement3);
                }
            case 4:
                RoomDatabase roomDatabase4 = (RoomDatabase) this.source;
                roomDatabase4.assertNotSuspendingTransaction();
                TransferRecordUpdateStatement recordStatement4 = (TransferRecordUpdateStatement) this.aux;
                SupportSQLiteStatement sqliteStatement4 = recordStatement4.acquire();
                SupportSQLiteStatement bindableStatement4 = sqliteStatement4;
                bindableStatement4.bindLong(1, longValue);
                long firstLong4 = (long) firstValue;
                bindableStatement4.bindLong(2, firstLong4);
                long secondLong4 = (long) secondValue;
                bindableStatement4.bindLong(3, secondLong4);
                if (key == null) {
                    bindableStatement4.bindNull(4);
                } else {
                    bindableStatement4.bindString(4, key);
                }
                roomDatabase4.beginTransaction();
                try {
                    int executeUpdateDelete4 = sqliteStatement4.executeUpdateDelete();
                    roomDatabase4.setTransactionSuccessful();
                    return executeUpdateDelete4;
                } finally {
                    roomDatabase4.endTransaction();
                    recordStatement4.release(sqliteStatement4);
                }
        }
    }

    @Override
    public String toString() {
        // Only kind 5 has custom text; every other kind falls back to Object's class name and hash
        // code.
        switch (this.kind) {
            case 5:
                // Builds "PhoneInfo:{, platform:" from source, a fixed system_type of 0,
                // rom_version from dao, mobile_name from aux and brand from entity, ending at ",
                // region:". Fido2Helper.appendTwo then receives that builder with helper and "}".
                // With source "android", dao "12", aux "M1" and entity "B", the builder holds
                // "PhoneInfo:{, platform:android, system_type:0, rom_version:12, mobile_name:M1,
                // brand:B, region:". Each field must be a String or null, or the casts throw.
                return Fido2Helper.appendTwo(new StringBuilder("PhoneInfo:{, platform:").append((String) this.source)
                        .append(", system_type:0, rom_version:").append((String) this.dao).append(", mobile_name:")
                        .append((String) this.aux).append(", brand:").append((String) this.entity).append(", region:"), (String) this.helper, "}");
            // Kinds 0 to 4, 7 and any other value print the default Object form.
            default:
                return super.toString();
        }
    }
}
