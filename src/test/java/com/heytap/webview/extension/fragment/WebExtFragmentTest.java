/*
 * Calls the web container's JS API through WebPages on a help page opened before each test and
 * checks the result codes it answers: 0 for a handled call, 404 for an unknown API, 5000 for
 * parameters that are not JSON. It also checks that a candidate page on the local server opens in
 * a new activity whose content fragment has the default style and loads that URL.
 */
package com.heytap.webview.extension.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.heytap.webview.extension.activity.DefaultStyleFragment;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.platform.account.acwebview.WebPages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.AccountServer;

/**
 * The JS API of the account's web container: a page's calls reach the executors that the start
 * registered; a candidate page that a page opens shows in the default style.
 */
@RunWith(RobolectricTestRunner.class)
public class WebExtFragmentTest {
    private WebExtFragment page;

    @Before
    public void openPage() throws Exception {
        // Each test gets a freshly opened page.
        page = WebPages.page(WebPages.openPage("h5/help"));
    }

    @Test
    public void registeredExecutorAnswersThePage() throws Exception {
        // The callback id names the page function the answer is sent to, and the call returns that
        // answer as JSON.
        JSONObject result = WebPages.call(page, "account.getDeviceInfo", "{}", "cb-1");
        assertEquals(0, result.getInt("code"));
        assertEquals(Build.MODEL, result.getJSONObject("data").getString("model"));
    }

    @Test
    public void candidatePageOpensInTheDefaultStyle() throws Exception {
        String url = AccountServer.start().baseUrl() + "h5/candidate";
        assertEquals(0, WebPages.call(page, "common.openCandidate", new JSONObject().put("url", url).toString(), "cb-4").getInt("code"));
        // The candidate page opens in a new web activity, which WebPages builds from the page's
        // activity.
        WebExtActivity opened = WebPages.open(page.requireActivity());
        Fragment candidate = opened.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(candidate instanceof DefaultStyleFragment);
        // The candidate fragment's WebView last loaded exactly the URL the page passed.
        assertEquals(url, shadowOf(((WebExtFragment) candidate).getWebView(WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void unknownApiAndBadParamsFail() throws Exception {
        assertEquals(404, WebPages.call(page, "account.noSuchApi", "{}", "cb-2").getInt("code"));
        assertEquals(5000, WebPages.call(page, "account.getDeviceInfo", "not json", "cb-3").getInt("code"));
    }
}
