package com.platform.usercenter.old.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.oplus.account.R;
import com.platform.account.webview.api.WebViewManager;

import localserver.AccountServer;
import localserver.Screens;
import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The old user centre's account security page: with the account's token it opens the server's
 * bind-mobile page and closes; with no token the server refuses, and the page shows the network
 * error instead (both answers arrive on the network thread).
 */
@RunWith(RobolectricTestRunner.class)
public class UserSecurityWebActivityTest {

    @After
    public void tearDown() {
        SignedInStart.closeDatabase();
    }

    @Test
    public void signedInOpensTheBindMobilePageAndSignedOutShowsTheNetworkError() {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.consented(app);
        UserSecurityWebActivity refused = Robolectric.buildActivity(UserSecurityWebActivity.class).setup().get();
        String error = app.getString(R.string.ac_string_ui_dialog_net_error_title);
        Screens.settle(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());

        SignedInStart.signedIn(app, "run-sec", "sec@example.com");
        UserSecurityWebActivity page = Robolectric.buildActivity(UserSecurityWebActivity.class).setup().get();
        Screens.settle(() -> page.isFinishing());
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(server.baseUrl() + "h5/bindMobile", web.getStringExtra(WebViewManager.KEY_URL));
    }
}
