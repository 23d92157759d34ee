/*
 * Signs a user in against the local account server, adds one device to the server's login records
 * under the primary token, and drives the user centre to its devices entry. The device list page
 * is opened from the intent that the centre starts. The test then polls the main looper until the
 * preference list exists, checks the seeded device's title and summary, opens that device's web
 * detail page and replays its remove request, and waits until the list holds one entry. The
 * server's state map and the token database are shared between the test and the screens.
 */
package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.jalrovik.viewmodel.LoginStateStore;
import com.platform.account.acwebview.WebPages;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.userinfo.R;
import com.platform.account.webview.api.WebViewManager;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Online devices job: the signed-in account's page lists the devices the server names for it; a
 * device removed on its detail page leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AcOnlineDeviceListActivityTest {

    /**
     * Runs after each test, including failed ones, so the database opened by the sign-in is closed
     * every time.
     */
    @After
    public void tearDown() {
        SignedInStart.closeDatabase();
    }

    @Test
    public void listsTheAccountsDevicesAndDropsOneRemovedOnItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The returned server's state map is what the screens read, so the test seeds it directly.
        AccountServer server = SignedInStart.signedIn(app, "run-alice", "alice@example.com");
        // The account is signed in on a pad too.
        server.state.put("loginrecords:" + AcTokenDbManager.queryPrimaryToken().getPrimaryToken(), new JSONArray()
                .put(new JSONObject().put("deviceName", "Alice's pad").put("deviceType", "Pad 2")));

        LoginStateStore.refresh(app, AppInfoUtil.getDefaultSourceInfo());

        // The user centre's entry, shown once the server has answered with the device count.
        Activity centre = Robolectric.buildActivity(AcUserCenterActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().visible().get();
        // Polls up to 100 times with 50 ms pauses, about 5 seconds in all, idling the main looper
        // each time so posted work runs. If the title never shows, entry stays null and the next
        // loop throws a NullPointerException.
        View entry = null;
        for (int i = 0; i < 100 && (entry = find(centre.getWindow().getDecorView(),
                app.getString(R.string.ac_string_userinfo_user_login_status_manager_device_title))) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The matched title view carries no listener itself, so this climbs the parents to the
        // first view that handles the click.
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        // peek leaves the started intent in place, so the next line can still take it.
        localserver.Screens.settle(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent open = shadowOf(centre).getNextStartedActivity();
        AcOnlineDeviceListActivity page = Robolectric.buildActivity(AcOnlineDeviceListActivity.class, open).setup().get();
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) page.getSupportFragmentManager()
                .findFragmentById(R.id.ac_base_fragment_container);
        // The same 5-second bound as above; getPreferenceScreen stays null until the fragment has
        // set its screen.
        for (int i = 0; i < 100 && list.getPreferenceScreen() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The screen's first preference is the group that holds one row per device, so the two
        // entries counted here are its children.
        PreferenceGroup devices = (PreferenceGroup) list.getPreferenceScreen().getPreference(0);
        assertEquals(2, devices.getPreferenceCount());
        assertEquals("Alice's pad", devices.getPreference(0).getTitle().toString());
        assertEquals("Pad 2", devices.getPreference(0).getSummary().toString());
        assertTrue(list.getListView().isShown());

        // The pad's detail page opens; its remove button's request and its answer are played as its script would.
        devices.getPreference(0).performClick();
        // The detail activity opened from the clicked row; its KEY_URL extra names the page whose
        // JSON gives the remove request.
        FragmentActivity detail = WebPages.open(page);
        String remove = WebPages.load(detail.getIntent().getStringExtra(WebViewManager.KEY_URL)).getString("remove");
        // The loaded remove answer is handed to the page as the "vip.finish" call with callback id
        // "cb-1", as the page's script would.
        WebPages.call(WebPages.page(detail), "vip.finish", WebPages.load(remove).toString(), "cb-1");
        assertTrue(detail.isFinishing());
        // The list reloads in the background, so this waits until the group shrinks from 2 entries
        // to 1.
        localserver.Screens.settle(() -> ((PreferenceGroup) list.getPreferenceScreen().getPreference(0)).getPreferenceCount() == 1);
        assertNotEquals("Alice's pad", ((PreferenceGroup) list.getPreferenceScreen().getPreference(0)).getPreference(0).getTitle().toString());
    }

    /**
     * Depth-first, parent before children, returns the first shown TextView whose text equals the
     * given string character for character, or null if none does. isShown also requires every
     * ancestor to be visible.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the condition makes leaf views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
