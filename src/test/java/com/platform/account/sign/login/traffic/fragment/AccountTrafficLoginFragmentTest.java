package com.platform.account.sign.login.traffic.fragment;

import static com.platform.account.sign.SignInSteps.insertCtSim;
import static com.platform.account.sign.SignInSteps.openSignIn;
import static com.platform.account.sign.SignInSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.jalrovik.router.Router;
import com.oplus.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.token.manager.AcTokenManager;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * One-key SIM sign-in: on a phone with a China Telecom SIM the sign-in page (opened from the user
 * centre's header) shows the SIM's masked number, which the carrier stand-in vouches for; one tap
 * signs that number's account in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTrafficLoginFragmentTest {

    @After
    public void tearDown() {
        AcTokenManager.getInstance().deleteOnLogout(AcSourceInfo.getUnknownSource());
        SignedInStart.closeDatabase();
    }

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

    /** A second tap while the sign-in runs starts no second run: the account signs in, with one session. */
    @Test
    public void tapWhileSigningInStartsNoSecondSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        insertCtSim(app, "13312345678");
        AccountServer server = SignedInStart.consented(app);
        long sessions = sessionsOf(server, "13312345678");

        Activity login = openSignIn();
        waitFor(() -> login.findViewById(R.id.tv_phone) != null
                && ((TextView) login.findViewById(R.id.tv_phone)).getText().length() > 0);
        TextView button = login.findViewById(R.id.btn_login);
        String signingIn = login.getString(R.string.ac_string_ui_onekey_login_dialog_ing);
        button.performClick();
        // Only the main-thread tasks up to the page showing that it signs in; the carrier's answer then arrives in the meantime.
        while (!signingIn.contentEquals(button.getText()) && !shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(signingIn, button.getText().toString());
        Thread.sleep(500);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        button.performClick();
        waitFor(login::isFinishing);
        assertTrue(Router.getService(ICoreProvider.class).isLogin());
        assertEquals(sessions + 1, sessionsOf(server, "13312345678"));
    }

    private static long sessionsOf(AccountServer server, String account) {
        synchronized (server.state) {
            return server.state.entrySet().stream()
                    .filter(e -> e.getKey().startsWith("token:") && account.equals(e.getValue())).count();
        }
    }
}
