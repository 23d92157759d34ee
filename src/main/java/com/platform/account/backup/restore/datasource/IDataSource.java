package com.platform.account.backup.restore.datasource;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreResult;

/**
 * One place the signed-in account can be backed up to and restored from.
 */
public interface IDataSource {
    AcBackupResult backup();

    AcCleanResult clean();

    AcRestoreResult restore();

    String getName();
}
