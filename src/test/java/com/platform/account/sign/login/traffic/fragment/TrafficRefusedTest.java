/*
 * One-key SIM sign-in on a phone with a China Telecom SIM, where every server-state entry whose
 * key starts with "traffic:" is removed after the page shows the masked number and before the tap.
 * The test expects the tap to fail with the sign-in failure toast, the page to switch to the
 * password way in, and no account to be signed in.
 */
package com.platform.account.sign.login.traffic.fragment;

import static com.platform.account.sign.SignInSteps.insertCtSim;
import static com.platform.account.sign.SignInSteps.openSignIn;
import static com.platform.account.sign.SignInSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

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
import org.robolectric.shadows.ShadowToast;

/** One-key SIM sign-in when the carrier's code no longer holds at the tap. */
@RunWith(RobolectricTestRunner.class)
public class TrafficRefusedTest {

    @Test
    public void refusedCarrierCodeFallsBackToThePhoneWayIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        insertCtSim(app, "13312345678");
        AccountServer server = SignedInStart.consented(app);
        Activity login = openSignIn();
        // The shown number marks the point where the page has finished opening. The entries are
        // removed only after it, so the refusal comes at the tap.
        waitFor(() -> login.findViewById(R.id.tv_phone) != null
                && ((TextView) login.findViewById(R.id.tv_phone)).getText().length() > 0);
        // The lock on the state map is held across removeIf, as sessionsOf does when it reads the
        // map.
        synchronized (server.state) {
            server.state.keySet().removeIf(key -> key.startsWith("traffic:"));
        }
        login.findViewById(R.id.btn_login).performClick();
        String fail = login.getString(R.string.ac_string_activity_login_fail);
        // Both the password field and the toast must appear. The asserts below repeat the check,
        // so the test fails if the wait ends without them.
        waitFor(() -> login.findViewById(R.id.input_password) != null && fail.equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(login.findViewById(R.id.input_password));
        assertEquals(fail, ShadowToast.getTextOfLatestToast());
        assertFalse(Router.getService(ICoreProvider.class).isLogin());
    }
}
