/*
 * Runs the sync switch upload against a local account server and checks both ends: the entry the
 * server stores under "cloudkit:switch:" plus the switch name, and the switch's sync mark in the
 * cross-process settings under the private data type. The first test reports one switch directly.
 * The second caches a switch as unsynced while signed out, checks that nothing is sent, then signs
 * in and lets the kit's init check upload it in the background, polling for the server entry and
 * the mark. The kit's static context is set in each test and cleared after it.
 */
package com.heytap.cloudkit.libsync.cloudswitch.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchSyncType;
import com.heytap.cloudkit.libsync.cloudswitch.config.CloudKitSwitchConfig;
import com.heytap.cloudkit.libsync.init.CloudInitManager;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.jalrovik.cloudsp.CrossProcSpHelper;
import com.jalrovik.common2.CommonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.ac.env.AccountUrlManager;

import localserver.AccountServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cloud kit sync switch job: a changed sync switch is uploaded to the cloud server and marked as
 * synced in the kit's cross-process settings (the manifest's CloudAcrossProcDataProvider).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSwitchReportManagerTest {

    @After
    public void forgetTheContext() {
        // The static context would otherwise keep this test's Application for the next test.
        CommonUtils.appContext = null;
    }

    @Test
    public void syncSwitchIsUploadedAndMarkedSynced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The kit's context; the kit's own init, which sets it in the host, is not in the tree.
        CommonUtils.appContext = app;
        AccountServer server = AccountServer.start();
        AccountUrlManager.setServerUrl(app, server.baseUrl());
        // The same name keys the server entry, the cached JSON and the sync mark.
        String name = CloudKitSwitchConfig.getSyncSwitchName();

        // The checks follow with no wait, so the upload and the marking are done by the time the
        // report returns.
        CloudSwitchReportManager.getInstance().reportImpl(new CloudSwitchState(name, 1, 1234L));

        JSONObject stored = (JSONObject) server.state.get("cloudkit:switch:" + name);
        assertEquals(1, stored.getInt("state"));
        assertEquals(1234L, stored.getLong("updateTime"));
        // -1 is only the default for an unset mark, so 1 shows the switch was marked synced.
        assertEquals(1, CrossProcSpHelper.getSpInt(-1, CloudDataType.PRIVATE, name));
    }

    @Test
    public void switchLeftUnsyncedIsUploadedAgainByTheKitInitOnlyWhenSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonUtils.appContext = app;
        AccountServer server = AccountServer.start();
        AccountUrlManager.setServerUrl(app, server.baseUrl());
        String name = CloudKitSwitchConfig.getSyncSwitchName();
        // The server entry for the switch is cleared first, so null later means nothing was
        // uploaded in this test.
        server.state.remove("cloudkit:switch:" + name);
        // Signs the account out so the first report runs without a token.
        AcTokenManager.getInstance().deleteOnLogout(AcSourceInfo.getUnknownSource());
        // An earlier upload failed: the switch is cached and still marked as not synced.
        CrossProcSpHelper.setSpString("cloudkit_switch_" + name, new JSONObject().put("state", 0).put("updateTime", 99L).toString());
        CrossProcSpHelper.setSpInt(CloudSwitchSyncType.NO_SYNC.getSyncType(), CloudDataType.PRIVATE, name);

        CloudSwitchReportManager.getInstance().reportUnSyncSwitchImpl(false);
        // While signed out, the cached switch stays on the device.
        assertNull("signed out: nothing is reported", server.state.get("cloudkit:switch:" + name));

        AcPrimaryTokenInfo token = new AcPrimaryTokenInfo();
        token.setSsoid("4004");
        token.setPrimaryToken("primary-4004");
        // Saving a primary token with an ssoid signs the account in for the next upload.
        AcTokenManager.getInstance().saveLogin(token);
        CloudInitManager.initCheckUpload();
        // The init check uploads in the background, so this polls up to 100 times, 50 ms apart:
        // about five seconds.
        for (int i = 0; i < 100 && server.state.get("cloudkit:switch:" + name) == null; i++) {
            Thread.sleep(50);
        }
        // updateTime 99 comes from the cached JSON, so the server got the switch left unsynced
        // rather than a new one.
        assertEquals(99L, ((JSONObject) server.state.get("cloudkit:switch:" + name)).getLong("updateTime"));
        // The sync mark is written after the upload, so it is polled the same way.
        for (int i = 0; i < 100 && CrossProcSpHelper.getSpInt(-1, CloudDataType.PRIVATE, name) != 1; i++) {
            Thread.sleep(50);
        }
        assertEquals(CloudSwitchSyncType.SYNCED.getSyncType(), CrossProcSpHelper.getSpInt(-1, CloudDataType.PRIVATE, name));
    }
}
