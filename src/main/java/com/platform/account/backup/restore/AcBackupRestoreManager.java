/*
 * Coordinates account backup, restore and cleanup across several storage data sources. Each public
 * operation builds an ordered list of IDataSource objects chosen from device and app flags, then
 * calls each one in list order on the calling worker thread. Apart from cleanTicket, each
 * operation records a per-source summary string, logs it and uploads it in start and end trace
 * events. Restore differs from the others by stopping at the first source that returns usable
 * data.
 */
package com.platform.account.backup.restore;

import com.platform.account.base.constant.CodeConstant;
import androidx.annotation.WorkerThread;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.datasource.AcBlockStoreDataSource;
import com.platform.account.backup.restore.datasource.AcContentProviderDataSource;
import com.platform.account.backup.restore.datasource.AcExternalDataSourceWrapper;
import com.platform.account.backup.restore.datasource.AcOtaDataSource;
import com.platform.account.backup.restore.datasource.AcOverseaOpDataSource;
import com.platform.account.backup.restore.datasource.AcPrivateFileDataSourceWrapper;
import com.platform.account.backup.restore.datasource.AcQuickSetupDataSource;
import com.platform.account.backup.restore.datasource.AcSqlite2RoomDataSource;
import com.platform.account.backup.restore.datasource.IDataSource;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.support.trace.AcTraceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 备份
 */
public class AcBackupRestoreManager {

    public static final String TAG = "bs_AcBackupRestoreManager";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this one object.
     */
    private static final AcBackupRestoreManager ourInstance = new AcBackupRestoreManager();

    private AcBackupRestoreManager() {
    }

    public static AcBackupRestoreManager getInstance() {
        return ourInstance;
    }

    @WorkerThread
    public void backup(AcSourceInfo acSourceInfo, boolean isSupportSilentOTA) {
        AccountLogUtil.i(TAG, "start backup");
        AcTraceManager.getInstance().upload(acSourceInfo, AcBackupRestoreManagerTrace.backupStart());
        List<IDataSource> dataSources = new ArrayList<>();
        dataSources.add(new AcExternalDataSourceWrapper());
        dataSources.add(new AcPrivateFileDataSourceWrapper());
        // Block store is added only when both flags hold; for example, silent OTA support on a
        // non-exp device backs up to just the external and private-file sources.
        if (isSupportSilentOTA && DeviceUtil.isExp()) {
            dataSources.add(new AcBlockStoreDataSource());
        }
        // Every source's result is appended as "name,result=R,message=M;" regardless of outcome,
        // so a failed source does not stop later ones and the summary lists all of them in order.
        StringBuilder builder = new StringBuilder();
        for (IDataSource dataSource : dataSources) {
            AcBackupResult backupResult = dataSource.backup();
            builder.append(dataSource.getName()).append(",result=")
                    .append(backupResult.getResult()).append(",message=")
                    .append(backupResult.getMessage()).append(";");
        }

        AccountLogUtil.i(TAG, builder.toString());
        AccountLogUtil.i(TAG, "end backup");
        // The end trace carries the same summary string that was just logged.
        AcTraceManager.getInstance().upload(acSourceInfo, AcBackupRestoreManagerTrace.backupEnd(builder.toString()));
    }


    @WorkerThread
    public void clean(AcSourceInfo acSourceInfo) {
        AccountLogUtil.i(TAG, "start clean");
        AcTraceManager.getInstance().upload(acSourceInfo, AcBackupRestoreManagerTrace.cleanStart());
        List<IDataSource> dataSources = new ArrayList<>();
        dataSources.add(new AcExternalDataSourceWrapper());
        dataSources.add(new AcPrivateFileDataSourceWrapper());
        if (AppInfoUtil.isOverseaOp(BizAgent.getInstance().getAppContext())) {
            dataSources.add(new AcOverseaOpDataSource());
        }

        if (DeviceUtil.isExp()) {
            dataSources.add(new AcBlockStoreDataSource());
        } else {
            dataSources.add(new AcQuickSetupDataSource());
        }

        StringBuilder buff = new StringBuilder();
        for (IDataSource dataSource : dataSources) {
            AcCleanResult cleanResult = dataSource.clean();
            buff.append(dataSource.getName()).append(",result=")
                    .append(cleanResult.getResult()).append(",message=")
                    .append(cleanResult.getMessage()).append(";");
        }
        AccountLogUtil.i(TAG, buff.toString());
        AccountLogUtil.i(TAG, "start end");
        AcTraceManager.getInstance().upload(acSourceInfo, AcBackupRestoreManagerTrace.cleanEnd(buff.toString()));
    }

    @WorkerThread
    public void cleanTicket() {
        AccountLogUtil.i(TAG, "start cleanTicket");
        List<IDataSource> dataSources = new ArrayList<>();
        if (DeviceUtil.isExp()) {
            dataSources.add(new AcBlockStoreDataSource());
        } else {
            dataSources.add(new AcQuickSetupDataSource());
        }

        for (IDataSource dataSource : dataSources) {
            dataSource.clean();
        }
        AccountLogUtil.i(TAG, "end cleanTicket");
    }


    @WorkerThread
    public AcRestoreResult restore(AcSourceInfo acSourceInfo) {
        AccountLogUtil.i(TAG, "start restore");
        AcTraceManager.getInstance().upload(acSourceInfo, AcBackupRestoreManagerTrace.restoreStart());
        List<IDataSource> dataSources = new ArrayList<>();
        dataSources.add(new AcSqlite2RoomDataSource());
        dataSources.add(new AcOtaDataSource());
        dataSources.add(new AcExternalDataSourceWrapper());
        dataSources.add(new AcPrivateFileDataSourceWrapper());
        dataSources.add(new AcContentProviderDataSource());
        if (AppInfoUtil.isOverseaOp(BizAgent.getInstance().getAppContext())) {
            dataSources.add(new AcOverseaOpDataSource());
        }

        if (DeviceUtil.isExp()) {
            dataSources.add(new AcBlockStoreDataSource());
        } else {
            dataSources.add(new AcQuickSetupDataSource());
        }


        // The buffer keeps growing across attempts, so a success summary also contains every
        // earlier failure; if the OTA source succeeds, for example, the summary holds two entries.
        StringBuilder buff = new StringBuilder();

        // The first source that yields restore data wins
        for (IDataSource dataSource : dataSources) {
            AcRestoreResult restoreResult = dataSource.restore();
            buff.append(dataSource.getName()).append(",result=")
                    .append(restoreResult.getResult()).append(",message=")
                    .append(restoreResult.getMessage()).append(";");


            // A success flag alone is not enough; a successful result with null restore data is
            // treated as a failure and the next source is tried.
            if (restoreResult.isSuccess() && restoreResult.getRestoreData() != null) {
                AccountLogUtil.i(TAG, "success=" + buff.toString());
                AcTraceManager.getInstance().upload(acSourceInfo, AcBackupRestoreManagerTrace.restoreEnd(buff.toString()));
                return restoreResult;
            } else {
                AccountLogUtil.i(TAG, "failure=" + buff.toString());
            }
        }
        // Reached only when no source produced usable data; the error result and trace both carry
        // the full summary of every source tried.
        AccountLogUtil.i(TAG, "end restore");
        AcTraceManager.getInstance().upload(acSourceInfo, AcBackupRestoreManagerTrace
                .restoreError("-321052", buff.toString()));
        return AcRestoreResult.createError(CodeConstant.Restore.RESTORE_RESULT_DATA_SOURCE_ALL_FAILURE, buff.toString());
    }
}
