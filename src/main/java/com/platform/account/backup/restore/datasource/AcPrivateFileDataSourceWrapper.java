package com.platform.account.backup.restore.datasource;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.utils.AcTransformsUtil;
import com.platform.account.base.BizAgent;

/**
 * The private backup file in the shared Download/acc folder, sealed with this device's id; the
 * backup holds the accounts signed in at the time.
 */
public class AcPrivateFileDataSourceWrapper implements IDataSource {
    private static final String RELATIVE_PATH = "Download/acc";
    private static final String FILE_NAME = "acc_backup";

    private final AcPrivateFileDataSource dataSource =
            new AcPrivateFileDataSource(deviceKey(), RELATIVE_PATH, FILE_NAME, FILE_NAME);

    /** The key that seals the backups of this device: its Android id. */
    @SuppressLint("HardwareIds")
    static String deviceKey() {
        return Settings.Secure.getString(BizAgent.getInstance().getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @Override
    public AcBackupResult backup() {
        dataSource.setSrc(AcTransformsUtil.transform2BackupData());
        return dataSource.backup();
    }

    @Override
    public AcCleanResult clean() {
        return dataSource.clean();
    }

    @Override
    public AcRestoreResult restore() {
        return dataSource.restore();
    }

    @Override
    public String getName() {
        return dataSource.getName();
    }
}
