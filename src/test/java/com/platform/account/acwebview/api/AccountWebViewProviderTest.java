package com.platform.account.acwebview.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalrovik.router.ArouterRouter;
import com.jalrovik.router.Router;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.api.IWebViewProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.webview.api.WebViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web-view service other modules reach by its interface: it opens http(s) pages in the account's container and no other scheme. */
@RunWith(RobolectricTestRunner.class)
public class AccountWebViewProviderTest {

    @Test
    public void opensHttpPagesInTheAccountContainer() {
        Application app = RuntimeEnvironment.getApplication();
        ArouterRouter.init(app);
        IWebViewProvider provider = Router.navigation(IWebViewProvider.class);

        provider.openWebView(app, new AcSourceInfo("com.example.caller", "1", "", "", ""), "https://example.test/help");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.test/help", started.getStringExtra(WebViewManager.KEY_URL));
        assertTrue(started.hasExtra(AcSourceInfo.EXTRA_SOURCE_INFO));

        assertTrue(provider.shouldInterceptUrl(app, "javascript:alert(1)"));
        provider.openWebView(app, null, "javascript:alert(1)");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
