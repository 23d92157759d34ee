/*
 * Drives RefreshTokenDispatchActivity with the very intent that AccountJump.reqOldRefreshActivity
 * starts, once with a signed-in account and once with none. Each test reads that intent off the
 * application's shadow and builds the page with it. It then polls the main looper until the page
 * finishes or starts another page, and checks the result in the token database or in the started
 * intent. tearDown clears what a run left behind.
 */
package com.platform.account.sign.refresh.ui.refreshtoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.token.manager.AcTokenManager;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * An old SDK's token refresh (AccountJump.reqOldRefreshActivity, as ContainerResultCallback sends
 * it): the open-interface page refreshes the calling app's token of the signed-in account and
 * closes; with no account it opens the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshTokenDispatchActivityTest {

    @After
    public void tearDown() {
        // Drops the stored tokens as a logout does and closes the database, so a test run after
        // the signed-in one does not inherit its account.
        AcTokenManager.getInstance().deleteOnLogout(AcSourceInfo.getUnknownSource());
        SignedInStart.closeDatabase();
    }

    @Test
    public void signedInRefreshGivesTheCallerANewTokenAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-dispatch", "dispatch@example.com");
        String ssoid = AcTokenDbManager.queryPrimaryToken().getSsoid();
        AccountJump.reqOldRefreshActivity(app, new AcSourceInfo("com.example.notes", "1", "", "", ""));
        Intent request = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager, as the system would, makes the check cover the
        // manifest entry and not only the class the intent names.
        ActivityInfo resolved = app.getPackageManager().resolveActivity(request, 0).activityInfo;
        assertEquals(RefreshTokenDispatchActivity.class.getName(), resolved.name);
        // The calling app is another package: only an exported page takes its intent.
        assertTrue(resolved.exported);

        Activity page = Robolectric.buildActivity(RefreshTokenDispatchActivity.class, request).setup().get();
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, about five seconds,
        // because the page has not finished by the end of setup.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(page.isFinishing());
        // The stored token must equal the one the server keeps under secondary:<ssoid>:<package>,
        // so it was fetched for this account and this caller.
        assertEquals(server.state.get("secondary:" + ssoid + ":com.example.notes"),
                AcTokenDbManager.querySecondaryToken("com.example.notes").getSecondaryToken());
    }

    /** With no account signed in, the page opens the sign-in for the caller and then closes. */
    @Test
    public void signedOutRefreshOpensTheSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.consented(app);
        AccountJump.reqOldRefreshActivity(app, new AcSourceInfo("com.example.notes", "1", "", "", ""));
        Activity page = Robolectric.buildActivity(RefreshTokenDispatchActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && shadowOf(page).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(AccountLoginMainActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The page does not close at the moment it opens the sign-in; moving the main looper's
        // clock 700 ms on runs what it queued in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(page.isFinishing());
    }
}
