/*
 * Each test builds a web link with AccountJump, lets the link container resolved from the manifest
 * start the web container, and captures that start with WebPages.open. In the first two tests, the
 * boolean passed to getWebExtIntent turns on panel presentation. The last string is a key, and the
 * first test also uses it on LiveEventBus to hear the caller's result. The tests check the panel
 * dialog and its child page, that a recreate leaves one panel, and that finishing a web container
 * finishes only the link container that launched it.
 */
package com.platform.account.acwebview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.jalrovik.webview2.PlainWebViewFragment;
import com.platform.account.acwebview.WebPages;
import com.platform.account.acwebview.fragment.AccountWebViewPanelFragment;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.deeplink.AccountJump;
import com.platform.usercenter.ac.env.AccountUrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import localserver.AccountServer;

/** The account web container, as the program's web links open it. */
@RunWith(RobolectricTestRunner.class)
public class AccountWebViewActivityTest {

    @Test
    public void panelLinkShowsThePageAndClosingItAnswersCancel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The page the panel must load unchanged; it is compared with the web view's last loaded
        // URL below.
        String url = AccountServer.start().baseUrl() + "h5/authorize";
        AccountUrlManager.setServerUrl(app, AccountServer.start().baseUrl());
        // As the OAuth process of another app's request asks for its page.
        Intent link = AccountJump.getInstance().getWebExtIntent(url, new AcSourceInfo("com.example.caller", "1", "", "", ""), true, "oauth-1");
        // A one-element array, so that the observer lambda can store the result for the assertions
        // after finish.
        DefaultResultData<?>[] answer = new DefaultResultData[1];
        // Observed forever before the link opens, so a result posted at any point is caught; the
        // key matches the one passed to getWebExtIntent.
        LiveEventBus.get().with("oauth-1", DefaultResultData.class).observeForever(result -> answer[0] = result);
        ResolveInfo resolved = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(AccountLinkInfoActivity.class.getName(), resolved.activityInfo.name);
        AccountLinkInfoActivity linkActivity = Robolectric.buildActivity(AccountLinkInfoActivity.class, link).setup().get();
        // Waits for the link container to start its next activity, then builds that activity.
        AccountWebViewActivity activity = WebPages.open(linkActivity);
        shadowOf(Looper.getMainLooper()).idle();

        AccountWebViewPanelFragment panel = (AccountWebViewPanelFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AccountWebViewActivity");
        Dialog dialog = panel.getDialog();
        assertTrue(dialog.isShowing());
        // In panel mode the drag handle is hidden.
        assertEquals(View.GONE, panel.getDraggableLinearLayout().getDragView().getVisibility());
        Fragment page = panel.getChildFragmentManager().findFragmentById(panel.getContentResId());
        assertTrue(page instanceof PlainWebViewFragment);
        // The page fragment learns from its arguments that it sits inside a panel.
        assertTrue(page.requireArguments().getBoolean("is_panel"));
        assertEquals(url, shadowOf(((PlainWebViewFragment) page).getWebView(WebView.class)).getLastLoadedUrl());

        // The user closes the page: the waiting caller hears "cancel" and the link container closes.
        activity.finish();
        // Lets the finish callbacks run before the posted result and the link container's state
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Closing without an answer posts code 2 with the message "cancel" to the key's observers.
        assertEquals(2, answer[0].getCode());
        assertEquals("cancel", answer[0].getMessage());
        assertTrue(linkActivity.isFinishing());
    }

    @Test
    public void rotatedPanelPageShowsOnePanelWithItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountUrlManager.setServerUrl(app, AccountServer.start().baseUrl());
        Intent link = AccountJump.getInstance().getWebExtIntent(AccountServer.start().baseUrl() + "h5/authorize",
                new AcSourceInfo("com.example.caller", "1", "", "", ""), true, "oauth-2");
        AccountLinkInfoActivity linkActivity = Robolectric.buildActivity(AccountLinkInfoActivity.class, link).setup().get();
        // Only the intent is kept; a new controller is built from it because recreate needs the
        // controller.
        Intent started = WebPages.open(linkActivity).getIntent();
        ActivityController<AccountWebViewActivity> page = Robolectric.buildActivity(AccountWebViewActivity.class, started).setup();

        // Recreate runs a configuration-change cycle that restores saved fragments; the count
        // below fails if the activity adds a second panel on top of the restored one.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> panels = new ArrayList<>();
        for (Fragment fragment : page.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountWebViewPanelFragment) {
                panels.add(fragment);
            }
        }
        assertEquals(1, panels.size());
        AccountWebViewPanelFragment panel = (AccountWebViewPanelFragment) panels.get(0);
        assertTrue(panel.getDialog().isShowing());
        assertTrue(panel.getChildFragmentManager().findFragmentById(panel.getContentResId()) instanceof PlainWebViewFragment);
    }

    @Test
    public void closingTheLowerOfTwoPagesClosesItsOwnLinkContainer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountUrlManager.setServerUrl(app, AccountServer.start().baseUrl());
        AccountLinkInfoActivity[] links = new AccountLinkInfoActivity[2];
        AccountWebViewActivity[] pages = new AccountWebViewActivity[2];
        // Two links with distinct keys and panel mode off, each opened in turn, so the second web
        // container sits above the first.
        for (int i = 0; i < 2; i++) {
            Intent link = AccountJump.getInstance().getWebExtIntent(AccountServer.start().baseUrl() + "h5/authorize",
                    new AcSourceInfo("com.example.caller", "1", "", "", ""), false, "link-" + i);
            links[i] = Robolectric.buildActivity(AccountLinkInfoActivity.class, link).setup().get();
            pages[i] = WebPages.open(links[i]);
        }

        // The user closes the lower page: its own link container closes, the upper one stays.
        pages[0].finish();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the link container that started the closed page finishes.
        assertTrue(links[0].isFinishing());
        assertFalse(links[1].isFinishing());
    }
}
