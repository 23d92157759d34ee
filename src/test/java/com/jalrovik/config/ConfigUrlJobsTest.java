/*
 * Checks that two screens open the account web page at addresses the account server supplies. Each
 * test starts signed in through signIn, opens a screen through Robolectric and taps a text that
 * waitForText found. assertWebPage then polls that screen's started activities until one appears,
 * and compares its class and its URL extra. The expected URL is the server's base URL plus an h5
 * path, so the check holds only if the app used the address the server answered with.
 * openSettingsAtHome reaches the settings through the user centre instead of opening them
 * directly, after it has set the package meta-data and the network state.
 */
package com.jalrovik.config;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import com.jalrovik.viewmodel.LoginStateStore;
import com.oplus.account.R;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.platform.account.webview.api.WebViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import localserver.AccountServer;
import localserver.SignedInStart;

import static localserver.Screens.settle;
import static localserver.Screens.waitForText;
import static localserver.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pages whose address the program asks the account server for (ConfigCenter's business URLs):
 * the dispatcher branch that receives the answer opens it in the account web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigUrlJobsTest {
    /**
     * Local account server returned by SignedInStart for each test; its baseUrl is the prefix of
     * every expected page address.
     */
    private AccountServer server;

    @Before
    public void signIn() {
        server = SignedInStart.signedIn(RuntimeEnvironment.getApplication(), "run-carol", "carol@example.com");
        // Runs after signedIn, so the login state store is refreshed from the account that was
        // just signed in.
        LoginStateStore.refresh(RuntimeEnvironment.getApplication(), AppInfoUtil.getDefaultSourceInfo());
    }

    /** The user centre's message menu opens the message centre at the server's messageCenterUrl. */
    @Test
    public void messageMenuOpensTheMessageCentre() {
        Activity centre = open(AcUserCenterActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.oplus.account"));
        click(waitForText(centre, centre.getString(R.string.ac_string_userinfo_menu_message)));

        // The base URL is joined directly to h5/messageCenterUrl with no separator added, so the
        // expected value relies on baseUrl ending in a slash.
        assertWebPage(centre, server.baseUrl() + "h5/messageCenterUrl");
    }

    /**
     * In a build published at home (the manifest's publishArea meta-data "homeland") the settings,
     * opened from the user centre, show the filing number row, which opens the server's
     * appFilingNumberUrl.
     */
    @Test
    public void filingNumberRowOpensTheFilingPage() {
        Activity settings = openSettingsAtHome();
        click(waitForText(settings, settings.getString(R.string.ac_string_app_registraion_number)));

        assertWebPage(settings, server.baseUrl() + "h5/appFilingNumberUrl");
    }

    private static Activity openSettingsAtHome() {
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.oplus.account").applicationInfo;
        // Package meta-data is null when the manifest declares none, so a fresh Bundle is put in
        // place before publishArea is written.
        info.metaData = info.metaData == null ? new Bundle() : info.metaData;
        info.metaData.putString("publishArea", "homeland");
        // The settings act only when the phone is online.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A capability set is created, given only NET_CAPABILITY_INTERNET, and then bound to
        // whatever network ConnectivityManager reports as active.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        Activity centre = open(AcUserCenterActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.oplus.account"));
        click(waitForText(centre, centre.getString(R.string.ac_string_userinfo_setting_menu)));
        // Robolectric does not start the settings activity by itself: the intent the user centre
        // started is taken from its shadow and checked, and only then used to build the activity.
        Intent settingsIntent = shadowOf(centre).getNextStartedActivity();
        assertEquals(AccountAppSettingActivity.class.getName(), settingsIntent.getComponent().getClassName());
        return open(AccountAppSettingActivity.class, settingsIntent);
    }

    private static void assertWebPage(Activity from, String url) {
        Intent[] page = new Intent[1];
        // settle re-runs this condition until it holds; page[0] keeps the first intent found
        // because getNextStartedActivity removes it from the queue, so calling it again would
        // return null or a later intent.
        settle(() -> page[0] != null || (page[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(AccountWebViewActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals(url, page[0].getStringExtra(WebViewManager.KEY_URL));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start, post-create and resume; visible attaches the window so that
        // views can be found and clicked.
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }
}
