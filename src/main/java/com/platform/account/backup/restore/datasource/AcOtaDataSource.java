/*
 * Restores only, from a file in getFilesDir() that it never writes or deletes. backup and clean
 * return DO_NOT_BACKUP errors. restore reads the whole file as UTF-8 and parses it. An absent
 * file, or text without account or ticket, gives RESTORE_DATA_NULL, while a read exception gives
 * RESTORE_IO_EXCEPTION.
 */
package com.platform.account.backup.restore.datasource;

import com.platform.account.base.constant.CodeConstant;
import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.utils.AcTransformsUtil;
import com.platform.account.base.BizAgent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The account file that a system upgrade (OTA) leaves in this app's files folder
 * ("ota_account_backup", the restore data as JSON): read only.
 */
public class AcOtaDataSource implements IDataSource {
    public static final String TAG = "bs_AcOtaDataSource";
    static final String OTA_FILE_NAME = "ota_account_backup";

    @Override
    public AcBackupResult backup() {
        return AcBackupResult.createError(CodeConstant.Backup.DO_NOT_BACKUP, "ota doNot backup");
    }

    @Override
    public AcCleanResult clean() {
        // clean leaves the file in place, so a later restore call can read it again.
        return AcCleanResult.createError(CodeConstant.Backup.DO_NOT_BACKUP, "ota doNot clean");
    }

    @Override
    public AcRestoreResult restore() {
        File file = new File(BizAgent.getInstance().getAppContext().getFilesDir(), OTA_FILE_NAME);
        // This is checked first so that a device without the file gets RESTORE_DATA_NULL rather
        // than an exception from readAllBytes.
        if (!file.exists()) {
            return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_DATA_NULL, "ota file is absent");
        }
        try {
            AcRestoreData restoreData = AcTransformsUtil.transform2RestoreData(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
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
