/*
 * Opens the help page, calls its openWebView API with a URL on the local server, and follows the
 * pages that open next. The link container opens first, then the account web page, whose web view
 * must have loaded exactly that URL.
 */
package com.platform.account.linkinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.acwebview.WebPages;
import com.platform.account.acwebview.activity.AccountLinkInfoActivity;
import com.platform.account.acwebview.activity.AccountWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.AccountServer;

/**
 * A page's link opens through the link container in a new account page.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkInfoHelpTest {
    @Test
    public void pageLinkOpensInTheLinkContainer() throws Exception {
        FragmentActivity container = WebPages.openPage("h5/help");
        String url = AccountServer.start().baseUrl() + "h5/linked";
        // quote() escapes the URL into a JSON string. A result code of 0 means the call was
        // accepted, and "cb-1" is the callback id passed with it.
        assertEquals(0, WebPages.call(WebPages.page(container), "vip.openWebView",
                "{\"url\":" + org.json.JSONObject.quote(url) + "}", "cb-1").getInt("code"));
        AccountLinkInfoActivity link = WebPages.open(container);
        AccountWebViewActivity page = WebPages.open(link);
        assertEquals(url, shadowOf(WebPages.page(page).getWebView(WebView.class)).getLastLoadedUrl());
    }
}
