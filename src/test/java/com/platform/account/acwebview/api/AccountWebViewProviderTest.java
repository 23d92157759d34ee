/*
 * Reaches the service as other modules do, by asking the router for the IWebViewProvider
 * interface. It then checks the activity that the service starts from the application context and
 * the URL its page loads. A javascript: URL is reported as intercepted, and openWebView starts
 * nothing for it.
 */
package com.platform.account.acwebview.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.jalrovik.router.Router;
import com.platform.account.acwebview.WebPages;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.api.IWebViewProvider;
import com.platform.account.base.data.AcSourceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.AccountServer;

/** The web-view service other modules reach by its route: it opens http(s) pages in the account's container and no other scheme. */
@RunWith(RobolectricTestRunner.class)
public class AccountWebViewProviderTest {

    @Test
    public void opensHttpPagesInTheAccountContainer() {
        Application app = RuntimeEnvironment.getApplication();
        // The routes are those that the program's start registered.
        IWebViewProvider provider = Router.navigation(IWebViewProvider.class);
        String url = AccountServer.start().baseUrl() + "h5/help";

        provider.openWebView(app, new AcSourceInfo("com.example.caller", "1", "", "", ""), url);
        // openWebView starts from the context passed in, so the start is recorded on the
        // application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasExtra(AcSourceInfo.EXTRA_SOURCE_INFO));
        AccountWebViewActivity activity = Robolectric.buildActivity(AccountWebViewActivity.class, started).setup().get();
        // The page fragment loads the URL exactly as it was given.
        assertEquals(url, shadowOf(WebPages.page(activity).getWebView(WebView.class)).getLastLoadedUrl());

        assertTrue(provider.shouldInterceptUrl(app, "javascript:alert(1)"));
        // Passes null source info; the assertion below expects no start at all for this scheme.
        provider.openWebView(app, null, "javascript:alert(1)");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
