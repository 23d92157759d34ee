/*
 * Signs in and opens the app's launcher page as an AcBaseBizActivity. It then has the server
 * revoke the account and forces a token refresh; the page left open must start the invalid-token
 * intent. tearDown afterwards drops the tokens and closes the database.
 */
package com.platform.account.support.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.token.manager.AcTokenManager;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every account page: while it is open, a token the server revoked sends the user to this app's
 * invalid-token page, with the page's source info.
 */
@RunWith(RobolectricTestRunner.class)
public class AcBaseBizActivityTest {

    @After
    public void tearDown() {
        AcTokenManager.getInstance().deleteOnLogout(AcSourceInfo.getUnknownSource());
        SignedInStart.closeDatabase();
    }

    @Test
    public void revokedTokenOpensTheInvalidTokenPageFromTheOpenPage() {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-erin", "erin@example.com");
        // The launcher page stands for any account page; launcher() makes sure its class is an
        // AcBaseBizActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity page = Robolectric.buildActivity(launcher(launch), launch).setup().get();
        // Drains the pages the launcher opened during setup, so the next started intent read below
        // is the one the revocation causes.
        while (shadowOf(page).getNextStartedActivity() != null) {
            // what the page opened by itself
        }

        // Marks the signed-in account's ssoid as revoked on the local server.
        server.state.put("revoked:" + AcTokenDbManager.queryPrimaryToken().getSsoid(), "ACCOUNT_FROZEN");
        // The refresh returns its result directly. It must fail, and the page that is still open
        // has to react to that failure.
        assertFalse(AcTokenManager.getInstance().refresh(app.getPackageName(), null).isSuccess());
        // Idles the main looper so the page's reaction has run before its started intents are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent invalid = shadowOf(page).getNextStartedActivity();
        assertEquals("com.platform.account.intent.action.LOGIN_TOKEN_INVALID", invalid.getAction());
        assertEquals(app.getPackageName(), invalid.getPackage());
        assertEquals(4043, invalid.getIntExtra("code", 0));
        assertNotNull(invalid.getStringExtra("extra_source_info"));
    }

    /**
     * The test method declares no checked exception, so a missing class becomes an AssertionError.
     * asSubclass throws ClassCastException if the launcher is not an AcBaseBizActivity.
     */
    private static Class<? extends AcBaseBizActivity> launcher(Intent launch) {
        try {
            return Class.forName(launch.getComponent().getClassName()).asSubclass(AcBaseBizActivity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
