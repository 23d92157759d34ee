package com.platform.account.sign.login.traffic.fragment;

import static com.platform.account.sign.SignInSteps.insertCtSim;
import static com.platform.account.sign.SignInSteps.openSignIn;
import static com.platform.account.sign.SignInSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.jalrovik.router.Router;
import com.oplus.account.R;
import com.platform.account.api.ICoreProvider;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One-key SIM sign-in: on a phone with a China Telecom SIM the sign-in page (opened from the user
 * centre's header) shows the SIM's masked number, which the carrier stand-in vouches for; one tap
 * signs that number's account in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTrafficLoginFragmentTest {

    @Test
    public void simNumberSignsInWithOneTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        insertCtSim(app, "13312345678");
        AccountServer server = SignedInStart.consented(app);

        Activity login = openSignIn();
        waitFor(() -> login.findViewById(R.id.tv_phone) != null
                && ((TextView) login.findViewById(R.id.tv_phone)).getText().length() > 0);
        assertEquals("133****5678", ((TextView) login.findViewById(R.id.tv_phone)).getText().toString());
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertTrue(Router.getService(ICoreProvider.class).isLogin());
        assertTrue(server.state.containsValue("13312345678"));
    }
}
