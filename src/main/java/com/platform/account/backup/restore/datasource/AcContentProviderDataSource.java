/*
 * Restores only: backup and clean return DO_NOT_BACKUP errors. restore first resolves the provider
 * behind ACCOUNT_URI and refuses it unless its package has the same signature as this app. It then
 * reads column "data" of the first row and parses it. An empty cursor, text without account or
 * ticket, or an exception from the query each become an error result.
 */
package com.platform.account.backup.restore.datasource;

import com.platform.account.base.constant.CodeConstant;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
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
 * row, column "data": the restore data as JSON): read only, and only from an app signed like this
 * one.
 */
public class AcContentProviderDataSource implements IDataSource {
    public static final String TAG = "bs_AcContentProviderDataSource";
    static final Uri ACCOUNT_URI = Uri.parse("content://com.platform.usercenter.provider.account/account");

    @Override
    public AcBackupResult backup() {
        return AcBackupResult.createError(CodeConstant.Backup.DO_NOT_BACKUP, "contentProvider doNot backup");
    }

    @Override
    public AcCleanResult clean() {
        return AcCleanResult.createError(CodeConstant.Backup.DO_NOT_BACKUP, "contentProvider doNot clean");
    }

    @Override
    public AcRestoreResult restore() {
        Context context = BizAgent.getInstance().getAppContext();
        PackageManager packageManager = context.getPackageManager();
        // With flags 0 this looks up only the provider's registration. It returns null when no
        // installed app declares that authority.
        ProviderInfo provider = packageManager.resolveContentProvider(ACCOUNT_URI.getAuthority(), 0);
        // Any answer other than SIGNATURE_MATCH stops the read before a query is sent, for example
        // SIGNATURE_NO_MATCH or an unknown package.
        if (provider == null || packageManager.checkSignatures(context.getPackageName(), provider.packageName)
                != PackageManager.SIGNATURE_MATCH) {
            return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_DATA_NULL, "provider is not the account app");
        }
        // try-with-resources closes the cursor on every return path, including the error returns
        // inside the block.
        try (Cursor cursor = context.getContentResolver()
                .query(ACCOUNT_URI, new String[]{"data"}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_DATA_NULL, "provider cursor is null");
            }
            // Index 0 is "data", the only column in the projection. Only the first row is read,
            // and any further rows are ignored.
            AcRestoreData restoreData = AcTransformsUtil.transform2RestoreData(cursor.getString(0));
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
