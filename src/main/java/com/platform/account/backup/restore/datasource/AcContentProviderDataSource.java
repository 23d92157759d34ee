package com.platform.account.backup.restore.datasource;

import android.database.Cursor;
import android.net.Uri;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.utils.AcTransformsUtil;
import com.platform.account.base.BizAgent;

/**
 * The account that an older account app on the device shares through its content provider (one
 * row, column "data": the restore data as JSON): read only.
 */
public class AcContentProviderDataSource implements IDataSource {
    public static final String TAG = "bs_AcContentProviderDataSource";
    static final Uri ACCOUNT_URI = Uri.parse("content://com.platform.usercenter.provider.account/account");

    @Override
    public AcBackupResult backup() {
        return AcBackupResult.createError(-321001, "contentProvider doNot backup");
    }

    @Override
    public AcCleanResult clean() {
        return AcCleanResult.createError(-321001, "contentProvider doNot clean");
    }

    @Override
    public AcRestoreResult restore() {
        try (Cursor cursor = BizAgent.getInstance().getAppContext().getContentResolver()
                .query(ACCOUNT_URI, new String[]{"data"}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return AcRestoreResult.createError(-321035, "provider cursor is null");
            }
            AcRestoreData restoreData = AcTransformsUtil.transform2RestoreData(cursor.getString(0));
            if (restoreData == null) {
                return AcRestoreResult.createError(-321035, "restoreData is null");
            }
            return AcRestoreResult.createSuccess(restoreData);
        } catch (Exception e) {
            return AcRestoreResult.createError(-321034, "restore exception = " + e.getMessage());
        }
    }

    @Override
    public String getName() {
        return TAG;
    }
}
