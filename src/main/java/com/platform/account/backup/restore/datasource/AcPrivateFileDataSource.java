/*
 * Backs up a string by encrypting it with a key and writing it as one file in the MediaStore
 * Downloads collection under a configured relative path, and restores it by reading that file
 * back, decrypting it and converting it to restore data. Callers hand over the plaintext through
 * setSrc before calling backup. Backup first deletes every Downloads row whose RELATIVE_PATH
 * matches, then inserts and writes the new file. Restore opens the first row that the same path
 * query returns, while clean only runs that delete. All three operations return an error result on
 * releases below R.
 */
package com.platform.account.backup.restore.datasource;

import com.platform.account.base.constant.CodeConstant;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.bean.AcUriResult;
import com.platform.account.backup.restore.utils.AcTransformsUtil;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.security.DecryptEncryptUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * 文件作用
 * 私有文件使用的方法
 *
 */
class AcPrivateFileDataSource implements IDataSource {
    public static final String TAG = "bs_AcPrivateFileDataSource";
    /**
     * Returned by deleteAll when the rows were found and deleted; the other results of deleteAll
     * are free-form messages.
     */
    public static final String CLEAN_SUCCESS = "clean success";
    /**
     * Failure reason given when the path query yields no cursor or an empty one.
     */
    public static final String QUERY_FAIL_CURSOR_NULL = "query_fail_cursor_null";
    public static final String QUERY_FAIL_BY_DELETE_ALL = "query_fail_by_delete_all";

    /**
     * Starts empty, so backup fails with BACKUP_SRC_NULL until setSrc supplies a non-empty value;
     * it is not cleared after a backup.
     */
    private String src = "";
    private String encryptKey = "";
    private String relativePath = "";
    private String downloadColumnDisplayName = "";
    private String downloadColumnTitle = "";

    /**
     * Nothing is validated here; each operation checks these values for emptiness itself, so an
     * instance with blanks can be built but will only return errors.
     */
    public AcPrivateFileDataSource(String encryptKey, String relativePath, String downloadColumnDisplayName, String downloadColumnTitle) {
        this.encryptKey = encryptKey;
        this.relativePath = relativePath;
        this.downloadColumnDisplayName = downloadColumnDisplayName;
        this.downloadColumnTitle = downloadColumnTitle;
    }

    @WorkerThread
    @Override
    public AcBackupResult backup() {
        // Checked before any field, so on older releases no other error code is ever reported and
        // no storage is touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            AccountLogUtil.w(TAG, "android version lower R");
            return AcBackupResult.createError(CodeConstant.Backup.VERSION_LOWER_R, "android version lower R");
        }

        if (TextUtils.isEmpty(src)) {
            AccountLogUtil.w(TAG, "src data is null");
            return AcBackupResult.createError(CodeConstant.Backup.BACKUP_SRC_NULL, "src data is null");
        }

        if (TextUtils.isEmpty(encryptKey)) {
            AccountLogUtil.w(TAG, "encryptKey is null");
            return AcBackupResult.createError(CodeConstant.Backup.BACKUP_ENCRYPT_KEY_NULL, "encryptKey is null");
        }

        if (TextUtils.isEmpty(relativePath)) {
            AccountLogUtil.w(TAG, "relativePath is null");
            return AcBackupResult.createError(CodeConstant.Backup.BACKUP_URI_RELATIVE_PATH_NULL, "relativePath is null");
        }

        if (TextUtils.isEmpty(downloadColumnDisplayName)) {
            AccountLogUtil.w(TAG, "downloadColumnDisplayName is null");
            return AcBackupResult.createError(CodeConstant.Backup.BACKUP_DOWNLOAD_COLUMN_DISPLAY_NAME_NULL, "downloadColumnDisplayName is null");
        }

        if (TextUtils.isEmpty(downloadColumnTitle)) {
            AccountLogUtil.w(TAG, "downloadColumnTitle is null");
            return AcBackupResult.createError(CodeConstant.Backup.BACKUP_DOWNLOAD_COLUMN_TITLE_NULL, "downloadColumnTitle is null");
        }

        @SuppressLint({"NewApi", "LocalSuppress"}) ContentResolver resolver = BizAgent.getInstance().getAppContext().getContentResolver();
        try {
            // Old files under the path are removed first so that restore, which takes the first
            // matching row, finds the newly written file. The returned status string is ignored,
            // so a failed delete does not stop the backup.
            deleteAll(resolver);
            // 添加数据库
            Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, createFileDescription());
            // A null uri from insert means no row was created, and the backup stops before any
            // encryption or writing.
            if (uri == null) {
                AccountLogUtil.w(TAG, "uri is null");
                return AcBackupResult.createError(CodeConstant.Backup.BACKUP_URI_NULL,
                        "uri is null");
            }
            // 加密数据
            String encryptedSrcData = DecryptEncryptUtil.encryptPwd(encryptKey, src);
            // An empty ciphertext is treated as an encryption failure and nothing is written to
            // the new entry.
            if (TextUtils.isEmpty(encryptedSrcData)) {
                AccountLogUtil.w(TAG, "encrypt data is null");
                return AcBackupResult.createError(CodeConstant.Backup.BACKUP_ENCRYPT_DATA_NULL,
                        "encrypt data is null");
            }
            // 写入数据
            try (OutputStream os = resolver.openOutputStream(uri);
                 BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new BufferedOutputStream(os)))) {
                // The ciphertext is written as a single string with no line terminator; restore
                // reads it back line by line and joins the pieces with no separator.
                writer.write(encryptedSrcData);
                writer.flush();
            }
        } catch (Exception e) {
            AccountLogUtil.w(TAG, "BufferedWriter is error = " + e.getMessage());
            return AcBackupResult.createError(CodeConstant.Backup.BACKUP_URI_WRITE_ERROR,
                    "BufferedWriter is error =" + e.getMessage());
        }
        return AcBackupResult.createSuccess();
    }

    @WorkerThread
    @Override
    public AcCleanResult clean() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            AccountLogUtil.w(TAG, "android version lower R");
            return AcCleanResult.createError(CodeConstant.Backup.VERSION_LOWER_R, "android version lower R");
        }
        @SuppressLint({"NewApi", "LocalSuppress"}) ContentResolver resolver = BizAgent
                .getInstance().getAppContext().getContentResolver();
        // The status string from deleteAll is discarded, so clean reports success even when no
        // rows matched or deletion threw inside deleteAll.
        deleteAll(resolver);
        return AcCleanResult.createSuccess();
    }

    @Override
    public AcRestoreResult restore() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            AccountLogUtil.w(TAG, "android version lower R");
            return AcRestoreResult.createError(CodeConstant.Backup.VERSION_LOWER_R, "android version lower R");
        }

        // Restore does not need src; it checks only the values used to locate and decrypt the
        // file.
        if (TextUtils.isEmpty(encryptKey)) {
            AccountLogUtil.w(TAG, "encryptKey is null");
            return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_ENCRYPT_KEY_NULL, "encryptKey is null");
        }

        if (TextUtils.isEmpty(relativePath)) {
            AccountLogUtil.w(TAG, "relativePath is null");
            return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_URI_RELATIVE_PATH_NULL, "relativePath is null");
        }

        if (TextUtils.isEmpty(downloadColumnDisplayName)) {
            AccountLogUtil.w(TAG, "downloadColumnDisplayName is null");
            return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_DOWNLOAD_COLUMN_DISPLAY_NAME_NULL, "downloadColumnDisplayName is null");
        }

        if (TextUtils.isEmpty(downloadColumnTitle)) {
            AccountLogUtil.w(TAG, "downloadColumnTitle is null");
            return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_DOWNLOAD_COLUMN_TITLE_NULL, "downloadColumnTitle is null");
        }

        @SuppressLint({"NewApi", "LocalSuppress"}) ContentResolver resolver = BizAgent.getInstance().getAppContext()
                .getContentResolver();
        // Looks the file up by relative path only; the display name and title are not part of the
        // match.
        AcUriResult uriResult = queryDatumUriByTitle(resolver);
        try (InputStream is = resolver.openInputStream(uriResult.getUri());
             BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(is)))) {
            String text;
            StringBuilder fileContent = new StringBuilder();
            // readLine drops line terminators, and the loop appends each line with nothing between
            // them, so the text is rebuilt as one continuous string.
            while ((text = reader.readLine()) != null) {
                fileContent.append(text);
            }

            // An empty file is reported before decryption is attempted.
            if (fileContent.length() == 0) {
                return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_PRIVATE_FILE_DATA_NULL, "input stream date is empty");
            }
            // 解密数据
            String srcData = DecryptEncryptUtil.decrypt(encryptKey, fileContent.toString());
            // Null from the transform, for example when the decrypted text cannot be converted, is
            // reported as RESTORE_DATA_NULL.
            AcRestoreData acRestoreData = AcTransformsUtil.transform2RestoreData(srcData);
            if (acRestoreData == null) {
                AccountLogUtil.w(TAG, "restoreData is null");
                return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_DATA_NULL, "restoreData is null");
            }
            AccountLogUtil.i(TAG, "end restore");
            return AcRestoreResult.createSuccess(acRestoreData);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "openInputStream is error = " + e.getMessage());
            return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_IO_EXCEPTION, "restore exception = " + e.getMessage());
        }
    }

    /**
     * Sets the plaintext that the next backup call encrypts and writes; it stays in place for
     * later backups until it is replaced.
     */
    public void setSrc(String src) {
        this.src = src;
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private ContentValues createFileDescription() {
        ContentValues values = new ContentValues();
        // DATE_TAKEN is stored in milliseconds, while DATE_ADDED and DATE_MODIFIED are divided by
        // 1000 to give seconds, e.g. 1700000000123 ms becomes 1700000000.
        values.put(MediaStore.Downloads.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Downloads.DISPLAY_NAME, downloadColumnDisplayName);
        values.put(MediaStore.Downloads.RELATIVE_PATH, relativePath);
        values.put(MediaStore.Downloads.TITLE, downloadColumnTitle);
        values.put(MediaStore.Downloads.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Downloads.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        return values;
    }

    /**
     * 按相对路径在下载目录中查询第一个文件。
     *
     * @param resolver 内容解析器
     * @return 文件 Uri 的查询结果
     */
    @SuppressLint("LongLogTag")
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private AcUriResult queryDatumUriByTitle(ContentResolver resolver) {
        AccountLogUtil.i(TAG, "queryDatumUriByTitle");
        Cursor cursor = null;
        try {
            cursor = cursorByMedia(resolver);
            // moveToFirst returns false for an empty cursor, so a null cursor and a path with no
            // rows both give QUERY_FAIL_CURSOR_NULL.
            if (null != cursor && cursor.moveToFirst()) {
                long fileId = cursor.getLong(cursor.getColumnIndex(MediaStore.Downloads._ID));
                AccountLogUtil.i(TAG, "queryDatumUriByTitle uri is not null fileId:$fileId");
                // Builds the item uri by appending the row id to the collection uri, e.g. id 42
                // becomes the Downloads external content uri followed by /42.
                return AcUriResult.createSuccess(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, fileId));
            } else {
                AccountLogUtil.i(TAG, "queryDatumUriByTitle uri is null");
                return AcUriResult.createFail(QUERY_FAIL_CURSOR_NULL);
            }
        } catch (Exception e) {
            // The exception message becomes the failure reason instead of propagating to the
            // caller.
            return AcUriResult.createFail("exception " + e.getMessage());
        } finally {
            // The cursor is closed on the success, empty and exception paths alike.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private Cursor cursorByMedia(ContentResolver resolver) {
        // MediaStore stores RELATIVE_PATH with a trailing slash, so "Download/acc" is queried as
        // "Download/acc/"; a configured value that already ends in a slash would be queried with
        // two slashes.
        String relativePath = this.relativePath + "/";
        String selection = MediaStore.Downloads.RELATIVE_PATH + " =?";
        String[] selectionArgs = new String[]{relativePath};
        // Only the row id is needed, both for building the restore uri and for deleting.
        String[] projection = new String[]{MediaStore.Downloads._ID};
        return resolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
    }

    @SuppressLint({"NewApi", "LongLogTag", "LocalSuppress"})
    @TargetApi(Build.VERSION_CODES.Q)
    private String deleteAll(ContentResolver resolver) {
        // try-with-resources closes the cursor on every return, and a null resource is allowed,
        // which is why the null check can sit inside the block.
        try (Cursor cursor = cursorByMedia(resolver)) {
            if (cursor == null) {
                AccountLogUtil.w(TAG, "delete cursor is null");
                return "delete uri is null";
            }
            // An empty result returns the same message as a null cursor, so callers cannot tell
            // the two cases apart from the string.
            if (cursor.getCount() == 0) {
                AccountLogUtil.w(TAG, "delete uri is null");
                return "delete uri is null";
            }
            ArrayList<Uri> deleteUris = new ArrayList<>();
            // The cursor starts before the first row, so moveToNext visits every matching row. All
            // uris are collected first and deleted only after the walk, so no row is deleted while
            // the cursor is still being read.
            while (cursor.moveToNext()) {
                long fileId = cursor.getLong(cursor.getColumnIndex(MediaStore.Downloads._ID));
                AccountLogUtil.i(TAG, "fileId is = " + fileId);
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, fileId);
                deleteUris.add(deleteUri);
            }
            for (Uri deleteUri : deleteUris) {
                // The count of deleted rows is not checked; a delete that removes nothing still
                // ends in CLEAN_SUCCESS.
                resolver.delete(deleteUri, null, null);
            }
            return CLEAN_SUCCESS;
        } catch (Exception e) {
            AccountLogUtil.w(TAG, "delete is exception = " + e.getMessage());
            return "delete is exception = " + e.getMessage();
        }
    }

    /**
     * Appends the relative path to the tag, e.g. "Download/acc" gives
     * "bs_AcPrivateFileDataSource_Download/acc", so instances with different paths get different
     * names.
     */
    @Override
    public String getName() {
        return TAG + "_" + relativePath;
    }
}
