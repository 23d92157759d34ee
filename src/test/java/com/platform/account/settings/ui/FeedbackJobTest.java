/*
 * Follows the settings page's help entry to the feedback web page. The test signs in against the
 * local AccountServer and navigates the settings route from a plain caller activity. It builds
 * AccountAppSettingActivity from the recorded intent and waits until the activity's
 * feedbackResponse field is set. It then fires the help item on the toolbar found by a view-tree
 * search, and checks that the started activity is AccountWebViewActivity with the server's
 * help/other URL.
 */
package com.platform.account.settings.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.userinfo.R;
import com.platform.account.webview.api.WebViewManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.AccountServer;
import localserver.SignedInStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback from the settings page (route "/diff_account/account_setting", as the user centre's
 * settings entry opens it): its help menu opens the feedback page that the server's feedback
 * config names (the feedback SDK screen is off in that config, so the help page opens).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @After
    public void closeDatabase() {
        // Runs after each test, closing the database that the sign-in used.
        SignedInStart.closeDatabase();
    }

    @Test
    public void helpMenuOpensTheConfiguredFeedbackPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The returned server is kept because the expected URL is built from its baseUrl.
        AccountServer server = SignedInStart.signedIn(app, "run-fay", "fay@example.com");
        // A throwaway plain Activity serves as the router's caller, so its shadow records the
        // intent that the navigation starts.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArouterRouter.getInstance().build("/diff_account/account_setting").navigation(caller);
        Intent open = shadowOf(caller).getNextStartedActivity();
        // visible() attaches the window, so the decor view holds the toolbar and its menu when the
        // test searches it.
        AccountAppSettingActivity settings = Robolectric.buildActivity(AccountAppSettingActivity.class, open)
                .setup().visible().get();
        // feedbackResponse is filled once the feedback config arrives from the server. Polls up to
        // 100 rounds of 50 ms for it.
        for (int i = 0; i < 100 && settings.feedbackResponse == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(settings.helpMenuItem.isVisible());

        // The user taps the help item on the page's toolbar.
        assertTrue(toolbar(settings.getWindow().getDecorView()).getMenu().performIdentifierAction(R.id.help, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "help/other", page.getStringExtra(WebViewManager.KEY_URL));
    }

    /**
     * Depth-first search in child order that returns the first Toolbar under view, or null when
     * there is none; a null result makes the menu call above throw.
     */
    private static Toolbar toolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        // The loop condition rechecks instanceof each round, so a leaf view ends the loop without
        // a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
