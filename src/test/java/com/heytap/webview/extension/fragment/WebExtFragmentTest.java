package com.heytap.webview.extension.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.heytap.webview.extension.activity.DefaultStyleFragment;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.jalrovik.navigation.PageLauncher;
import com.platform.account.acwebview.executor.GetDeviceInfoExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import localserver.AccountServer;

/**
 * The web container: a page of the account server stand-in opens in the default style inside a
 * WebExtActivity, and the page's JS API calls are answered by the registered executors.
 */
@RunWith(RobolectricTestRunner.class)
public class WebExtFragmentTest {
    private String url;
    private WebView webView;

    @Before
    public void openPage() {
        // As AccountInitProvider registers it at the program's start.
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getDeviceInfo", GetDeviceInfoExecutor.class);
        url = AccountServer.start().baseUrl() + "h5/help";
        Application app = RuntimeEnvironment.getApplication();
        new PageLauncher().setUri(Uri.parse(url)).setBundle(null)
                .setTarget(DefaultStyleFragment.class, WebExtActivity.class).launch(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        WebExtActivity activity = Robolectric.buildActivity(WebExtActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(page instanceof DefaultStyleFragment);
        webView = ((WebExtFragment) page).getWebView(WebView.class);
    }

    /** The page's call as the bridge gets it, and the answer the page receives. */
    private JSONObject call(String api, String params, String callbackId) throws Exception {
        WebExtFragment bridge = (WebExtFragment) shadowOf(webView).getJavascriptInterface(WebExtFragment.BRIDGE_NAME);
        bridge.invoke(api, params, callbackId);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("onJsApiResult(" + JSONObject.quote(callbackId) + ","));
        return new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
    }

    @Test
    public void loadsTheServersPage() throws Exception {
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            JSONObject page = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals("help", page.getJSONObject("data").getString("title"));
        }
    }

    @Test
    public void registeredExecutorAnswersThePage() throws Exception {
        JSONObject result = call("account.getDeviceInfo", "{}", "cb-1");
        assertEquals(0, result.getInt("code"));
        assertEquals(Build.MODEL, result.getJSONObject("data").getString("model"));
    }

    @Test
    public void unknownApiAndBadParamsFail() throws Exception {
        assertEquals(404, call("account.noSuchApi", "{}", "cb-2").getInt("code"));
        assertEquals(5000, call("account.getDeviceInfo", "not json", "cb-3").getInt("code"));
    }
}
