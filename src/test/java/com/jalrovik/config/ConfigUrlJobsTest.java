package com.jalrovik.config;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pages whose address the program asks the account server for (ConfigCenter's business URLs):
 * the dispatcher branch that receives the answer opens it in the account web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigUrlJobsTest {
    private AccountServer server;

    @Before
    public void signIn() {
        server = SignedInStart.signedIn(RuntimeEnvironment.getApplication(), "run-carol", "carol@example.com");
        LoginStateStore.refresh(RuntimeEnvironment.getApplication(), AppInfoUtil.getDefaultSourceInfo());
    }

    /** The user centre's message menu opens the message centre at the server's messageCenterUrl. */
    @Test
    public void messageMenuOpensTheMessageCentre() {
        Activity centre = open(AcUserCenterActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.oplus.account"));
        click(waitForText(centre, centre.getString(R.string.ac_string_userinfo_menu_message)));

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
        info.metaData = info.metaData == null ? new Bundle() : info.metaData;
        info.metaData.putString("publishArea", "homeland");
        // The settings act only when the phone is online.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        Activity centre = open(AcUserCenterActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.oplus.account"));
        click(waitForText(centre, centre.getString(R.string.ac_string_userinfo_setting_menu)));
        Intent settingsIntent = shadowOf(centre).getNextStartedActivity();
        assertEquals(AccountAppSettingActivity.class.getName(), settingsIntent.getComponent().getClassName());
        return open(AccountAppSettingActivity.class, settingsIntent);
    }

    private static void assertWebPage(Activity from, String url) {
        Intent[] page = new Intent[1];
        settle(() -> (page[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(AccountWebViewActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals(url, page[0].getStringExtra(WebViewManager.KEY_URL));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /** Runs the main looper while the program's worker threads answer, until the condition holds. */
    private static void settle(java.util.function.BooleanSupplier condition) {
        boolean settled = false;
        for (int i = 0; i < 100 && !(settled = condition.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("the screen did not settle", settled);
    }

    private static View waitForText(Activity activity, String text) {
        View[] found = new View[1];
        settle(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest of its parents that takes clicks. */
    private static void click(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
