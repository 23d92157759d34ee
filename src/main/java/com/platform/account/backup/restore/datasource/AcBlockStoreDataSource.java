/*
 * Stores the backup text of the signed-in accounts in Block Store as UTF-8 bytes, reads it back
 * and parses it into restore data, and deletes it on clean. Each call builds a client from the app
 * context and blocks on the task for at most five seconds with Tasks.await, so it must run off the
 * main thread. A timeout, failure or interruption is caught and becomes an error result instead of
 * an exception.
 */
package com.platform.account.backup.restore.datasource;

import com.platform.account.base.constant.CodeConstant;
import android.text.TextUtils;

import com.google.android.gms.auth.blockstore.Blockstore;
import com.google.android.gms.auth.blockstore.BlockstoreClient;
import com.google.android.gms.auth.blockstore.DeleteBytesRequest;
import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.tasks.Tasks;
import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.utils.AcTransformsUtil;
import com.platform.account.base.BizAgent;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Google Play services Block Store, which carries the backup over to a new device (its data is
 * end-to-end encrypted by the service). Runs on a worker thread.
 */
public class AcBlockStoreDataSource implements IDataSource {
    public static final String TAG = "bs_AcBlockStoreDataSource";
    /**
     * This upper bound is shared by storeBytes, deleteBytes and retrieveBytes. Tasks.await throws
     * TimeoutException once it passes.
     */
    private static final long TIMEOUT_SECONDS = 5;

    private static BlockstoreClient client() {
        return Blockstore.getClient(BizAgent.getInstance().getAppContext());
    }

    @Override
    public AcBackupResult backup() {
        String src = AcTransformsUtil.transform2BackupData();
        // When signed out, transform2BackupData returns "" and nothing is stored, so any earlier
        // Block Store entry stays as it was.
        if (TextUtils.isEmpty(src)) {
            return AcBackupResult.createError(CodeConstant.Backup.BACKUP_SRC_NULL, "src data is null");
        }
        try {
            StoreBytesData data = new StoreBytesData.Builder().setBytes(src.getBytes(StandardCharsets.UTF_8)).build();
            Tasks.await(client().storeBytes(data), TIMEOUT_SECONDS, TimeUnit.SECONDS);
            return AcBackupResult.createSuccess();
        } catch (Exception e) {
            return AcBackupResult.createError(CodeConstant.Backup.BACKUP_URI_WRITE_ERROR, "block store error = " + e.getMessage());
        }
    }

    @Override
    public AcCleanResult clean() {
        try {
            // Only the default key is deleted. That is the key storeBytes uses when the builder
            // sets none, as in backup.
            DeleteBytesRequest request = new DeleteBytesRequest.Builder()
                    .setKeys(Collections.singletonList(BlockstoreClient.DEFAULT_BYTES_DATA_KEY)).build();
            Tasks.await(client().deleteBytes(request), TIMEOUT_SECONDS, TimeUnit.SECONDS);
            return AcCleanResult.createSuccess();
        } catch (Exception e) {
            return AcCleanResult.createError(CodeConstant.Backup.BACKUP_URI_WRITE_ERROR, "block store error = " + e.getMessage());
        }
    }

    @Override
    public AcRestoreResult restore() {
        try {
            // With no request, retrieveBytes returns the bytes under the default key. Null bytes,
            // or a text with neither account nor ticket, end as RESTORE_DATA_NULL.
            byte[] bytes = Tasks.await(client().retrieveBytes(), TIMEOUT_SECONDS, TimeUnit.SECONDS);
            AcRestoreData restoreData = bytes == null ? null
                    : AcTransformsUtil.transform2RestoreData(new String(bytes, StandardCharsets.UTF_8));
            if (restoreData == null) {
                return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_DATA_NULL, "restoreData is null");
            }
            return AcRestoreResult.createSuccess(restoreData);
        } catch (Exception e) {
            return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_IO_EXCEPTION, "restore exception = " + e.getMessage());
        }
    }

    @Override
    public String getName() {
        return TAG;
    }
}
