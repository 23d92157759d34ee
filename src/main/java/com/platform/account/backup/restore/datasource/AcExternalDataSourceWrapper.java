/*
 * Keeps the backup text as the file acc_backup under getExternalFilesDir(null), encrypted with
 * AcPrivateFileDataSourceWrapper.deviceKey. backup builds the text, encrypts it and overwrites the
 * file. restore reads the whole file, decrypts it with the same key and parses it. clean deletes
 * the file. backup and restore both call deviceKey at the time they run, so a read gives data back
 * only when that key matches the one used to write.
 */
package com.platform.account.backup.restore.datasource;

import com.platform.account.base.constant.CodeConstant;
import android.text.TextUtils;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.utils.AcTransformsUtil;
import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.security.DecryptEncryptUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The backup file in this app's external files folder, sealed with this device's id.
 */
public class AcExternalDataSourceWrapper implements IDataSource {
    public static final String TAG = "bs_AcExternalDataSource";
    private static final String FILE_NAME = "acc_backup";

    private static File backupFile() {
        File dir = BizAgent.getInstance().getAppContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable. backup reports this
        // as BACKUP_URI_NULL, restore as an absent file, and clean as already clean.
        return dir == null ? null : new File(dir, FILE_NAME);
    }

    @Override
    public AcBackupResult backup() {
        String src = AcTransformsUtil.transform2BackupData();
        if (TextUtils.isEmpty(src)) {
            return AcBackupResult.createError(CodeConstant.Backup.BACKUP_SRC_NULL, "src data is null");
        }
        File file = backupFile();
        if (file == null) {
            return AcBackupResult.createError(CodeConstant.Backup.BACKUP_URI_NULL, "external dir is null");
        }
        // An empty encrypted text counts as an encryption failure, and nothing is written.
        String encrypted = DecryptEncryptUtil.encryptPwd(AcPrivateFileDataSourceWrapper.deviceKey(), src);
        if (TextUtils.isEmpty(encrypted)) {
            return AcBackupResult.createError(CodeConstant.Backup.BACKUP_ENCRYPT_DATA_NULL, "encrypt data is null");
        }
        try {
            // The folder is created first because Files.write does not create parent directories.
            // If the folder still does not exist, write throws and the catch returns
            // BACKUP_URI_WRITE_ERROR.
            file.getParentFile().mkdirs();
            // Files.write with no options creates or truncates the file, so each backup replaces
            // the previous one completely.
            Files.write(file.toPath(), encrypted.getBytes(StandardCharsets.UTF_8));
            return AcBackupResult.createSuccess();
        } catch (Exception e) {
            return AcBackupResult.createError(CodeConstant.Backup.BACKUP_URI_WRITE_ERROR, "write error = " + e.getMessage());
        }
    }

    @Override
    public AcCleanResult clean() {
        File file = backupFile();
        // A missing folder or file counts as already clean. Only a failed delete of an existing
        // file is an error.
        if (file != null && file.exists() && !file.delete()) {
            return AcCleanResult.createError(CodeConstant.Backup.BACKUP_URI_WRITE_ERROR, "delete fail");
        }
        return AcCleanResult.createSuccess();
    }

    @Override
    public AcRestoreResult restore() {
        File file = backupFile();
        if (file == null || !file.exists()) {
            return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_PRIVATE_FILE_DATA_NULL, "backup file is absent");
        }
        try {
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // A thrown decrypt or parse failure lands in the catch as RESTORE_IO_EXCEPTION. Text
            // that parses but holds no account or ticket gives RESTORE_DATA_NULL.
            String srcData = DecryptEncryptUtil.decrypt(AcPrivateFileDataSourceWrapper.deviceKey(), content);
            AcRestoreData restoreData = AcTransformsUtil.transform2RestoreData(srcData);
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
