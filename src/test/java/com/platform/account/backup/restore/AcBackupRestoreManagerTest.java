/*
 * Tests the backup and restore manager singleton on the signed-in account. The first test stores a
 * primary token, backs it up, deletes every token and restores it. It then cleans the backups and
 * expects restore to fail with -321052. It also waits until each of six step events has reached
 * the HostTrace placed in the init provider's callbackHolder, each marked "background". The second
 * test installs another package that serves the older app's provider authority. Restore gives
 * -321052 while that package's signature differs from this app's, and returns the provider's
 * account once the signatures match.
 */
package com.platform.account.backup.restore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Settings;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.init.AccountInitProvider;


import localserver.HostTrace;
import localserver.PlainProvider;
import localserver.Screens;
import localserver.SignedInStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Collections;

/**
 * Backup and restore of the signed-in account: what a backup kept comes back after the account
 * data is gone, and nothing comes back once the backups are cleaned; each step's event reaches the
 * host's trace upload (the test stands in for the host, as the init's callbacks).
 */
@RunWith(RobolectricTestRunner.class)
public class AcBackupRestoreManagerTest {
    /**
     * The init provider is resolved through the router when the test instance is created. The test
     * then assigns its public callbackHolder field, which is why tearDown sets it back to null.
     */
    private final AccountInitProvider init = (AccountInitProvider) ArouterRouter.getInstance()
            .build("/account_init/account_init").navigation();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The manager calls in every test rely on BizAgent already holding the application
        // context, so it is set before any of them run.
        BizAgent.getInstance().setAppContext(context);
        // The backups are sealed with the device id, which a new device under test does not have yet.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-3003");
    }

    @After
    public void tearDown() {
        // Clearing the holder stops the HostTrace of a finished test from receiving events in
        // later tests.
        init.callbackHolder = null;
        SignedInStart.closeDatabase();
    }

    @Test
    public void backedUpAccountIsRestoredUntilTheBackupsAreCleaned() {
        SignedInStart.consented(RuntimeEnvironment.getApplication());
        HostTrace host = new HostTrace();
        init.callbackHolder = host;
        AcPrimaryTokenInfo token = new AcPrimaryTokenInfo();
        token.setSsoid("3003");
        token.setPrimaryToken("primary-3003");
        AcTokenDbManager.insertOrUpdatePrimaryToken(token);
        AcSourceInfo sourceInfo = AppInfoUtil.getDefaultSourceInfo();
        AcBackupRestoreManager manager = AcBackupRestoreManager.getInstance();

        manager.backup(sourceInfo, false);
        // With the token table emptied, the account that restore returns can only have come from
        // the backup.
        AcTokenDbManager.deleteAll();
        AcRestoreResult restored = manager.restore(sourceInfo);

        // The result's message is the assertion text, so a failed restore reports its own reason.
        assertTrue(restored.getMessage(), restored.isSuccess());
        assertEquals("3003", restored.getRestoreData().getAccountInfoList().get(0).getSsoid());
        assertEquals("primary-3003", restored.getRestoreData().getAccountInfoList().get(0).getPrimaryToken());

        // After clean there is no backup to read, so the next restore fails with the same result
        // code that the second test gets from a provider signed differently.
        manager.clean(sourceInfo);
        AcRestoreResult afterClean = manager.restore(sourceInfo);

        assertFalse(afterClean.isSuccess());
        assertEquals(-321052, afterClean.getResult());
        for (String event : new String[]{"backup_start", "backup_end", "restore_start", "restore_end", "clean_start", "clean_end"}) {
            // Events may reach the host after the manager call returns, so each event is awaited
            // with Screens.settle before its fields are read. Because each event is awaited on its
            // own, the order in which they arrive does not matter.
            Screens.settle(() -> host.told("backup_restore", event) != null);
            // The event name is used as the assertion message, so a failure names the event whose
            // type was not "background".
            assertEquals(event, "background", host.told("backup_restore", event).get("type"));
        }
    }

    /** An app holding the older account app's provider authority: one row with the account it keeps. */
    public static class OlderAccountApp extends PlainProvider {
        /**
         * Ignores the uri, projection, selection and sort order. It always returns one row, whose
         * single "data" column holds an AcRestoreData written as JSON with one token for ssoid
         * 3004.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            AcPrimaryTokenInfo token = new AcPrimaryTokenInfo();
            token.setSsoid("3004");
            token.setPrimaryToken("primary-3004");
            AcRestoreData data = new AcRestoreData();
            data.setAccountInfoList(Collections.singletonList(token));
            MatrixCursor cursor = new MatrixCursor(new String[]{"data"});
            cursor.addRow(new Object[]{JsonUtil.toJson(data)});
            return cursor;
        }
    }

    @Test
    public void providerAccountIsRestoredOnlyFromAnAppSignedLikeThisOne() {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.consented(app);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Fixes this app's own signature, so the other package's signature can be made to differ
        // from it or match it.
        packages.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.platform.usercenter.provider.account";
        provider.packageName = "com.example.other";
        // Pointing the provider info at the test's class makes Robolectric resolve this authority
        // to OlderAccountApp.
        provider.name = OlderAccountApp.class.getName();
        PackageInfo other = new PackageInfo();
        other.packageName = provider.packageName;
        other.providers = new ProviderInfo[]{provider};
        other.signatures = new Signature[]{new Signature("0c0d")};
        packages.installPackage(other);
        // Registers a provider instance under provider.authority, so resolver queries on that
        // authority reach OlderAccountApp.query.
        Robolectric.buildContentProvider(OlderAccountApp.class).create(provider);
        AcBackupRestoreManager manager = AcBackupRestoreManager.getInstance();

        // The other package is signed "0c0d" while this app is signed "0a0b", so restore rejects
        // the provider's row and returns -321052.
        assertEquals(-321052, manager.restore(AppInfoUtil.getDefaultSourceInfo()).getResult());

        // Installing the same PackageInfo again with the matching signature changes what the
        // package manager reports. The provider registered above stays in place.
        other.signatures = new Signature[]{new Signature("0a0b")};
        packages.installPackage(other);
        AcRestoreResult restored = manager.restore(AppInfoUtil.getDefaultSourceInfo());

        assertTrue(restored.getMessage(), restored.isSuccess());
        // The token "primary-3004" exists only in OlderAccountApp's row, so finding it shows that
        // the restore read from that provider.
        assertEquals("primary-3004", restored.getRestoreData().getAccountInfoList().get(0).getPrimaryToken());
    }
}
