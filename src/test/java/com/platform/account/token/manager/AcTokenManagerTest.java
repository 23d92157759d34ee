/*
 * Checks that the sign-in token, user info and biometric bindings persist when the database is
 * closed and opened again. It also checks that a server revocation marks the token invalid and
 * broadcasts the expiry. Tests share the process-wide AcTokenManager singleton, so each closes the
 * core database afterwards and the sign-in tests log out again at their end. The biometric test
 * resets its database holder and runs all its database work on one worker thread.
 */
package com.platform.account.token.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.Room;

import com.jalrovik.router.Router;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDataBase;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Account data: the sign-in state, tokens, user info and biometric bindings live in the app's
 * databases and are there again when the database is opened anew (as after a restart).
 */
@RunWith(RobolectricTestRunner.class)
public class AcTokenManagerTest {
    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Closing after every test means the next test's first query opens the database again from
        // its files.
        closeCoreDataBase();
    }

    private static void closeCoreDataBase() {
        // The next database access after this call must reopen the database, which is how the
        // tests stand in for a restart.
        SignedInStart.closeDatabase();
    }

    @Test
    public void signInStateAndUserInfoAreKeptAcrossReopenUntilLogout() {
        AcTokenManager manager = AcTokenManager.getInstance();
        // A new app starts signed out; the rest of the test relies on that starting point.
        assertFalse(manager.isLogin());

        AcPrimaryTokenInfo token = new AcPrimaryTokenInfo();
        token.setSsoid("1001");
        token.setPrimaryToken("primary-1001");
        token.setRefreshTicket("ticket-1001");
        manager.saveLogin(token);
        AcUserInfo userInfo = new AcUserInfo();
        userInfo.setSsoid("1001");
        userInfo.setUserName("Alice");
        AcUserInfoDbManager.insertOrUpdate(userInfo);

        // Everything asserted below is read back after this reopen, so it must have reached the
        // database files.
        closeCoreDataBase();

        assertTrue(manager.isLogin());
        assertEquals("primary-1001", manager.getPrimaryToken().getPrimaryToken());
        assertEquals("Alice", AcUserInfoDbManager.queryUserInfo("1001").getUserName());
        // An ssoid that was never stored gives null rather than an empty record.
        assertNull(AcUserInfoDbManager.queryUserInfo("1002"));

        // Logout clears the primary token; the second reopen shows the deletion persisted too.
        manager.deleteOnLogout(AcSourceInfo.getUnknownSource());
        closeCoreDataBase();

        assertFalse(manager.isLogin());
        assertNull(manager.getPrimaryToken());
    }

    @Test
    public void tokenRevokedByTheServerIsMarkedInvalidAndTellsTheOpenPage() {
        // signedIn returns the local server whose state map the test later changes to revoke the
        // token.
        AccountServer server = SignedInStart.signedIn(mContext, "run-erin", "erin@example.com");
        AtomicInteger expiredCode = new AtomicInteger();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra defaults to 0, so 0 after the refresh would mean no expiry broadcast
                // came.
                expiredCode.set(intent.getIntExtra("code", 0));
            }
        }, new IntentFilter("com.account.action.broadcast.token_expired"));

        // The secondary token is stored per package, so this source's package name is also the
        // lookup key below.
        AcSourceInfo installed = new AcSourceInfo("com.example.app", "1", "", "", "");
        assertTrue(AcTokenManager.getInstance().refresh("package_install", installed).isSuccess());
        assertTrue(AcTokenManager.getInstance().isLogin());
        assertNotNull(AcTokenDbManager.querySecondaryToken("com.example.app").getSecondaryToken());

        // The server state key is "revoked:" plus the signed-in ssoid, with the cause code as the
        // value. The next refresh for this account then fails.
        server.state.put("revoked:" + AcTokenDbManager.queryPrimaryToken().getSsoid(), "ACCOUNT_FROZEN");
        assertFalse(AcTokenManager.getInstance().refresh("package_install", installed).isSuccess());
        // LocalBroadcastManager delivers on the main looper, so it must be drained before the
        // receiver has run.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Router.getService(ICoreProvider.class).getInValidInfo().isTokenInvalid());
        assertEquals(4043, expiredCode.get());
        // The server's cause code is kept on the stored primary token.
        assertEquals("ACCOUNT_FROZEN", AcTokenDbManager.queryPrimaryToken().getExpiredCauseCode());
        // Clears the sign-in this test made, so the singleton's state does not carry into other
        // tests.
        AcTokenManager.getInstance().deleteOnLogout(AcSourceInfo.getUnknownSource());
    }

    @Test
    public void biometricBindingIsStoredAndRemoved() throws Exception {
        // The database holder is one per process; this test's app has its own files.
        java.lang.reflect.Field holder = AcBiometricDataBase.class.getDeclaredField("sInstance");
        holder.setAccessible(true);
        // Setting the static field with a null target empties the holder, so the next manager call
        // builds a database for this test's application.
        holder.set(null, null);
        // The biometric database is used off the main thread, as its callers do.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // get() waits for the insert and rethrows any failure from the worker thread.
        worker.submit(() -> AcBiometricDbManager.insertBiometricBindInfo(
                new AcBiometricBindData("1001", "BIND_BIOMETRIC", new byte[]{1, 2, 3}, "secret"))).get();

        // A separate Room instance opened on the same file name can only find the row if the
        // manager wrote it to disk.
        AcBiometricDataBase reopened = Room.databaseBuilder(mContext, AcBiometricDataBase.class, "biometric.db").build();
        AcBiometricBindData stored = worker.submit(
                () -> reopened.biometricBindDao().getBiometricInfoById("1001", "BIND_BIOMETRIC")).get();
        assertNotNull(stored);
        assertEquals("secret", stored.getEncryptData());
        // Closes the extra instance so it does not stay open beside the manager's own.
        reopened.close();

        worker.submit(() -> AcBiometricDbManager.removeBiometricBindData("1001", "BIND_BIOMETRIC")).get();
        // After removal no record of this bind type is left, so the last-record query returns
        // null.
        assertNull(worker.submit(() -> AcBiometricDbManager.getLastBindRecord("BIND_BIOMETRIC")).get());
        worker.shutdown();
    }
}
