/*
 * Restores only, from the legacy database file, which it opens read-only and never changes; backup
 * and clean return DO_NOT_BACKUP errors. restore maps every row of the primary token table to
 * AcPrimaryTokenInfo and every row of the secondary table to AcSecondaryTokenInfo through
 * readTable. readTable builds one JSON object per row and maps it onto the class. If there are no
 * primary rows, restore fails even when secondary rows exist.
 */
package com.platform.account.backup.restore.datasource;

import com.platform.account.base.constant.CodeConstant;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The token tables of the database that versions before Room kept ("usercenter.db"): read only,
 * to carry its accounts over once.
 */
public class AcSqlite2RoomDataSource implements IDataSource {
    public static final String TAG = "bs_AcSqlite2RoomDataSource";
    static final String LEGACY_DB_NAME = "usercenter.db";

    @Override
    public AcBackupResult backup() {
        return AcBackupResult.createError(CodeConstant.Backup.DO_NOT_BACKUP, "sqlite doNot backup");
    }

    @Override
    public AcCleanResult clean() {
        return AcCleanResult.createError(CodeConstant.Backup.DO_NOT_BACKUP, "sqlite doNot clean");
    }

    @Override
    public AcRestoreResult restore() {
        Context context = BizAgent.getInstance().getAppContext();
        File dbFile = context.getDatabasePath(LEGACY_DB_NAME);
        // This is checked first because opening read-only without the create flag throws on a
        // missing file rather than creating one.
        if (!dbFile.exists()) {
            return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_DATA_NULL, "legacy database is absent");
        }
        // try-with-resources closes the database after both tables are read, on every return path.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            List<AcPrimaryTokenInfo> accounts = readTable(db, "account_primary_token_tb", AcPrimaryTokenInfo.class);
            // The list is also empty when the table is missing, because readTable returns what it
            // has read so far when the query throws.
            if (accounts.isEmpty()) {
                return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_DATA_NULL, "restoreData is null");
            }
            AcRestoreData restoreData = new AcRestoreData();
            restoreData.setAccountInfoList(accounts);
            // This list may be empty or only partly read, and restore still succeeds once accounts
            // exist.
            restoreData.setSecondaryList(readTable(db, "account_secondary_token_tb", AcSecondaryTokenInfo.class));
            return AcRestoreResult.createSuccess(restoreData);
        } catch (Exception e) {
            return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_IO_EXCEPTION, "restore exception = " + e.getMessage());
        }
    }

    /** Each row of the table, its columns read by the names of the entity's fields. */
    private static <T> List<T> readTable(SQLiteDatabase db, String table, Class<T> type) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.query(table, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                JsonObject row = new JsonObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every value is read as a string, so a column holding 7 becomes "7", and
                    // filling a numeric field rests on JsonUtil's parsing. A SQL NULL becomes a
                    // JSON null. Columns fill only the fields whose names they match.
                    row.addProperty(cursor.getColumnName(i), cursor.getString(i));
                }
                T item = JsonUtil.stringToClass(row.toString(), type);
                // A row that does not map is dropped instead of failing the whole table.
                if (item != null) {
                    rows.add(item);
                }
            }
        } catch (Exception e) {
            // A query or mapping exception ends the loop but keeps the rows read so far. For
            // example, a failure on the third row returns the first two.
            return rows;
        }
        return rows;
    }

    @Override
    public String getName() {
        return TAG;
    }
}
