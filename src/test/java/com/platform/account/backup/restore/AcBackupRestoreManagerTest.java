package com.platform.account.backup.restore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;

import localserver.SignedInStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Backup and restore of the signed-in account: what a backup kept comes back after the account
 * data is gone, and nothing comes back once the backups are cleaned.
 */
@RunWith(RobolectricTestRunner.class)
public class AcBackupRestoreManagerTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        BizAgent.getInstance().setAppContext(context);
        // The backups are sealed with the device id, which a new device under test does not have yet.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-3003");
    }

    @After
    public void tearDown() {
        SignedInStart.closeDatabase();
    }

    @Test
    public void backedUpAccountIsRestoredUntilTheBackupsAreCleaned() {
        AcPrimaryTokenInfo token = new AcPrimaryTokenInfo();
        token.setSsoid("3003");
        token.setPrimaryToken("primary-3003");
        AcTokenDbManager.insertOrUpdatePrimaryToken(token);
        AcSourceInfo sourceInfo = AppInfoUtil.getDefaultSourceInfo();
        AcBackupRestoreManager manager = AcBackupRestoreManager.getInstance();

        manager.backup(sourceInfo, false);
        AcTokenDbManager.deleteAll();
        AcRestoreResult restored = manager.restore(sourceInfo);

        assertTrue(restored.getMessage(), restored.isSuccess());
        assertEquals("3003", restored.getRestoreData().getAccountInfoList().get(0).getSsoid());
        assertEquals("primary-3003", restored.getRestoreData().getAccountInfoList().get(0).getPrimaryToken());

        manager.clean(sourceInfo);
        AcRestoreResult afterClean = manager.restore(sourceInfo);

        assertFalse(afterClean.isSuccess());
        assertEquals(-321052, afterClean.getResult());
    }
}
