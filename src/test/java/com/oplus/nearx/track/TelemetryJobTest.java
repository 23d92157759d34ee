package com.oplus.nearx.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.feedbacknav.FeedbackNavigator;
import com.jalrovik.provider.CallbackHolder;
import com.jalrovik.router.ArouterRouter;
import com.oplus.account.R;
import com.platform.account.init.AccountInitProvider;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.userinfo.ui.AcUserCenterActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
    private final AccountInitProvider init = (AccountInitProvider) ArouterRouter.getInstance()
            .build("/account_init/account_init").navigation();

    /** The host's trace upload: the events it is told, by event id and status. */
    static final class HostReporter implements CallbackHolder, FeedbackNavigator.TraceReporter {
        final Map<String, Map> events = new ConcurrentHashMap<>();

        @Override
        public void report(String logTag, String eventId, Map map) {
            events.put(logTag + "/" + eventId + "/" + map.get("calling_activity") + "/" + map.get("status"), map);
        }
    }

    @After
    public void tearDown() {
        init.callbackHolder = null;
        SignedInStart.closeDatabase();
    }

    @Test
    public void theSignInPageOpenedFromTheUserCentreTracesItsPageLifeToTheHost() {
        SignedInStart.consented(RuntimeEnvironment.getApplication());
        HostReporter host = new HostReporter();
        init.callbackHolder = host;
        Activity centre = Robolectric.buildActivity(AcUserCenterActivity.class).setup().visible().get();
        RecyclerView list = centre.findViewById(R.id.user_setting_rv);
        Screens.settle(() -> list.getChildCount() > 1);
        list.getChildAt(0).performClick();
        Screens.settle(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent signIn = shadowOf(centre).getNextStartedActivity();

        Robolectric.buildActivity(AccountLoginMainActivity.class, signIn).setup().visible();
        String resumed = "account_login_register/page_life/AccountLoginMainActivity/onResume";
        Screens.settle(() -> host.events.containsKey(resumed));
        Map event = host.events.get(resumed);
        assertEquals("view", event.get("type"));
        assertNotNull(event.get("client_time"));
    }
}
