/*
 * Drives a real user path with Robolectric: the user centre's first settings row opens sign-in,
 * and the test builds that sign-in activity from the captured intent. A HostTrace plays the host,
 * placed in the init's callbackHolder, so traced events land there. They are then looked up by
 * event group, event name and key-value pairs. Screens.settle polls until each asynchronous step
 * has happened.
 */
package com.oplus.nearx.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.router.ArouterRouter;
import com.oplus.account.R;
import com.platform.account.init.AccountInitProvider;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.userinfo.ui.AcUserCenterActivity;

import java.util.Map;

import localserver.HostTrace;
import localserver.Screens;
import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Telemetry: the Application's init starts the account trace (AcTraceManager, with the init's
 * helper); a traced screen's events go through it to the host's trace upload, which the host
 * hands to the init as its callbacks (here the test stands in for the host).
 */
@RunWith(RobolectricTestRunner.class)
public class TelemetryJobTest {
    /**
     * Resolved by route when each test instance is built; setting this object's field is what
     * redirects the events to the test.
     */
    private final AccountInitProvider init = (AccountInitProvider) ArouterRouter.getInstance()
            .build("/account_init/account_init").navigation();

    @After
    public void tearDown() {
        // Cleared so that later tests do not report into this test's host.
        init.callbackHolder = null;
        SignedInStart.closeDatabase();
    }

    @Test
    public void theSignInPageOpenedFromTheUserCentreTracesItsPageLifeToTheHost() {
        SignedInStart.consented(RuntimeEnvironment.getApplication());
        HostTrace host = new HostTrace();
        init.callbackHolder = host;
        // Driving the activity to visible lets the settings list lay out its rows.
        Activity centre = Robolectric.buildActivity(AcUserCenterActivity.class).setup().visible().get();
        RecyclerView list = centre.findViewById(R.id.user_setting_rv);
        // Waits for the list to bind more than one row before the first row is clicked.
        Screens.settle(() -> list.getChildCount() > 1);
        list.getChildAt(0).performClick();
        Screens.settle(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent signIn = shadowOf(centre).getNextStartedActivity();

        // Built from the captured intent, so the sign-in page gets the extras the user centre put
        // in it.
        Robolectric.buildActivity(AccountLoginMainActivity.class, signIn).setup().visible();
        // Alternating keys and values that the page_life event must carry.
        String[] resumed = {"calling_activity", "AccountLoginMainActivity", "status", "onResume"};
        Screens.settle(() -> host.told("account_login_register", "page_life", resumed) != null);
        // Looked up again because settle only waited for the event to exist.
        Map event = host.told("account_login_register", "page_life", resumed);
        assertEquals("view", event.get("type"));
        assertNotNull(event.get("client_time"));
    }
}
