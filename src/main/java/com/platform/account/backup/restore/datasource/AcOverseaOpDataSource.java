/*
 * Restores from a text kept in a private preferences file and can erase it, but never writes one:
 * backup returns DO_NOT_BACKUP. restore parses the stored value under KEY_DATA. clean removes only
 * that key, leaving any other entries in the file.
 */
package com.platform.account.backup.restore.datasource;

import com.platform.account.base.constant.CodeConstant;
import android.content.Context;
import android.content.SharedPreferences;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.utils.AcTransformsUtil;
import com.platform.account.base.BizAgent;

/**
 * The account that oversea builds of earlier versions kept in their preferences
 * ("oversea_op_backup", key "data": the restore data as JSON): restored once, then cleaned.
 */
public class AcOverseaOpDataSource implements IDataSource {
    public static final String TAG = "bs_AcOverseaOpDataSource";
    static final String SP_NAME = "oversea_op_backup";
    static final String KEY_DATA = "data";

    private static SharedPreferences preferences() {
        return BizAgent.getInstance().getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public AcBackupResult backup() {
        return AcBackupResult.createError(CodeConstant.Backup.DO_NOT_BACKUP, "overseaOp doNot backup");
    }

    @Override
    public AcCleanResult clean() {
        // apply writes to disk in the background, but the in-memory preferences drop the key at
        // once. A restore right after clean therefore no longer sees the value.
        preferences().edit().remove(KEY_DATA).apply();
        return AcCleanResult.createSuccess();
    }

    @Override
    public AcRestoreResult restore() {
        // A missing key falls back to "". A stored text without account or ticket gives
        // RESTORE_DATA_NULL.
        AcRestoreData restoreData = AcTransformsUtil.transform2RestoreData(preferences().getString(KEY_DATA, ""));
        if (restoreData == null) {
            return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_DATA_NULL, "restoreData is null");
        }
        return AcRestoreResult.createSuccess(restoreData);
    }

    @Override
    public String getName() {
        return TAG;
    }
}
