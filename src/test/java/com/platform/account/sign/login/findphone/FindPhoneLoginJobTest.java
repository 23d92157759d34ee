/*
 * Checks that the sign-in page offers the account a find-phone provider reports as bound, even
 * after the device has signed out of it. The test signs in, copies that account's ssoid into
 * FindPhoneApp, deletes every token and registers the provider. The sign-in page must then show
 * the account name, and its password must sign that same ssoid in.
 */
package com.platform.account.sign.login.findphone;

import static com.platform.account.sign.SignInSteps.openSignIn;
import static com.platform.account.sign.SignInSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrovik.router.Router;
import com.oplus.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.db.token.AcTokenDbManager;

import localserver.AccountServer;
import localserver.PlainProvider;
import localserver.SignedInStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Find-phone way in: the find-phone app (played here by its shared provider) is bound to an
 * account that the phone has since signed out of; the sign-in page offers that account by name,
 * and its password signs it in.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPhoneLoginJobTest {

    /** The find-phone app's shared provider: its switch is on and it is bound to one account. */
    public static class FindPhoneApp extends PlainProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets it before
         * registering the provider.
         */
        static String boundSsoid;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle info = new Bundle();
            // The switch is true only for the one method name checked here; any other call reports
            // it off.
            info.putBoolean("find_phone_switch", "find_phone_to_account".equals(method));
            info.putString("bound_ssoid", boundSsoid);
            // The name is empty, so the account name the page shows cannot come from this bundle.
            info.putString("bound_account_name", "");
            return info;
        }
    }

    @Test
    public void boundAccountIsOfferedAndItsPasswordSignsItIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-finder", "finder@example.com");
        server.state.put("password:finder@example.com", "Secret-3");
        FindPhoneApp.boundSsoid = AcTokenDbManager.queryPrimaryToken().getSsoid();
        // Deleting the tokens signs the device out while the provider still names the account.
        AcTokenDbManager.deleteAll();
        Robolectric.setupContentProvider(FindPhoneApp.class, "com.coloros.findmyphone.provider.SharedProvider");

        Activity login = openSignIn();
        waitFor(() -> login.findViewById(R.id.tv_user_name) != null
                && "finder@example.com".contentEquals(((TextView) login.findViewById(R.id.tv_user_name)).getText()));
        assertEquals("finder@example.com", ((TextView) login.findViewById(R.id.tv_user_name)).getText().toString());
        ((NoMarginCOUICardSingleInputView) login.findViewById(R.id.input_password)).setInputText("Secret-3");
        login.findViewById(R.id.btn_login).performClick();
        ICoreProvider core = Router.getService(ICoreProvider.class);
        waitFor(() -> login.isFinishing() && core.isLogin());
        assertTrue(core.isLogin());
        // Matching ssoids show that the bound account, and not some other, was signed in.
        assertEquals(FindPhoneApp.boundSsoid, AcTokenDbManager.queryPrimaryToken().getSsoid());
    }
}
