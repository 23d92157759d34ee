/*
 * Serves a quick-setup login ticket as restore data and does no backup of its own. Clean and
 * restore each look up an IBackupLoginProvider through the router path "/acBackup/quickLogin" on
 * every call and keep no state. Clean asks the provider to delete the ticket, and restore reads
 * the ticket and wraps it in AcRestoreData with ticket type TRANSFER.
 */
package com.platform.account.backup.restore.datasource;

import com.platform.account.base.constant.CodeConstant;
import android.text.TextUtils;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IBackupLoginProvider;
import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.base.log.AccountLogUtil;

/**
 * 文件作用
 * 备份恢复使用的快速获取ticket dataSource
 *
 */
public class AcQuickSetupDataSource implements IDataSource {
    public static final String TAG = "bs_AcQuickSetupDataSource";

    /**
     * Always returns the DO_NOT_BACKUP error without touching any storage.
     */
    @Override
    public AcBackupResult backup() {
        //快速登录的不进行备份
        return AcBackupResult.createError(CodeConstant.Backup.DO_NOT_BACKUP, "quickSetup doNot backup");
    }

    @Override
    public AcCleanResult clean() {
        IBackupLoginProvider backupLoginProvider = (IBackupLoginProvider)
                ArouterRouter.getInstance().build("/acBackup/quickLogin").navigation();
        // A null provider from the router lookup is reported as QUICK_LOGIN_PROVIDER_NULL, and no
        // ticket is deleted.
        if (backupLoginProvider == null) {
            AccountLogUtil.w(TAG, "quick login provider is null");
            return AcCleanResult.createError(CodeConstant.Restore.QUICK_LOGIN_PROVIDER_NULL, "quick login provider is null");
        }
        // No outcome of deleteTicket is checked here, so clean reports success once a provider has
        // been found.
        backupLoginProvider.deleteTicket();
        return AcCleanResult.createSuccess();
    }

    @Override
    public AcRestoreResult restore() {
        AccountLogUtil.i(TAG, "start restore");
        IBackupLoginProvider backupLoginProvider = (IBackupLoginProvider)
                ArouterRouter.getInstance().build("/acBackup/quickLogin").navigation();
        if (backupLoginProvider == null) {
            AccountLogUtil.w(TAG, "quick login provider is null");
            return AcRestoreResult.createError(CodeConstant.Restore.QUICK_LOGIN_PROVIDER_NULL, "quick login provider is null");
        }
        String ticket = backupLoginProvider.getTicket();
        // A null or empty ticket ends the restore with QUICK_LOGIN_TICKET_NULL before any restore
        // data is built.
        if (TextUtils.isEmpty(ticket)) {
            AccountLogUtil.w(TAG, "ticket is null");
            return AcRestoreResult.createError(CodeConstant.Restore.QUICK_LOGIN_TICKET_NULL, "ticket is null");
        }
        // Only the ticket and its type are set here; the restore data carries no other fields.
        AcRestoreData restoreData = new AcRestoreData();
        restoreData.setTicket(ticket);
        restoreData.setTicketType("TRANSFER");

        AccountLogUtil.i(TAG, "end restore");
        return AcRestoreResult.createSuccess(restoreData);
    }

    @Override
    public String getName() {
        return TAG;
    }
}
