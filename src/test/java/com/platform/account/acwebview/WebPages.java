package com.platform.account.acwebview;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.jalrovik.privacy.PrivacyManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.deeplink.AccountJump;
import com.platform.usercenter.ac.env.AccountUrlManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import localserver.AccountServer;

/** Opens the account web container the way the program does, and calls a page's JS API. */
public final class WebPages {

    private WebPages() {
    }

    /**
     * From the program's start (consent agreed, server pointed at the stand-in): the server's page
     * at path, opened as the program opens a web link (AccountJump's web intent, resolved by its
     * action to the link container, which starts the account web container).
     */
    public static FragmentActivity openPage(String path) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountUrlManager.setServerUrl(app, AccountServer.start().baseUrl());
        PrivacyManager.getInstance().agree(app);
        Intent link = AccountJump.getInstance().getWebExtIntent(AccountServer.start().baseUrl() + path,
                new AcSourceInfo("com.example.caller", "1", "", "", ""), false);
        ResolveInfo resolved = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull("the manifest resolves the web link", resolved);
        Class<? extends Activity> type = Class.forName(resolved.activityInfo.name).asSubclass(Activity.class);
        return open(Robolectric.buildActivity(type, link).setup().get());
    }

    /** The safe centre's page (the business URL that the server gives signed-out users), opened as openPage does. */
    public static FragmentActivity openSafeCentre() throws Exception {
        return openPage("h5/securityCenterNoLoginUrl");
    }

    /** Builds the activity that activity started next (waiting for a network answer first). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity activity) throws Exception {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("an activity was started", started);
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        T opened = (T) Robolectric.buildActivity(type, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /** The page fragment that the container shows. */
    public static WebExtFragment page(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebExtFragment) {
                return (WebExtFragment) fragment;
            }
        }
        return null;
    }

    /** The page calls api through the container's JS bridge; the answer that reaches the page. */
    public static JSONObject call(WebExtFragment page, String api, String params, String callbackId) throws Exception {
        WebView webView = page.getWebView(WebView.class);
        WebExtFragment bridge = (WebExtFragment) shadowOf(webView).getJavascriptInterface(WebExtFragment.BRIDGE_NAME);
        bridge.invoke(api, params, callbackId);
        return answer(webView, callbackId);
    }

    /** What the server's page at url (or a request of its script) answers, as JSON. */
    public static JSONObject load(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** What the server's page request at url answers to the page's form (json, posted), as JSON. */
    public static JSONObject post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The answer to callbackId that reached the page, waiting for executors that answer later. */
    public static JSONObject answer(WebView webView, String callbackId) throws Exception {
        String expected = "onJsApiResult(" + JSONObject.quote(callbackId) + ",";
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            if (script != null && script.contains(expected)) {
                return new JSONObject(script.substring(script.indexOf(expected) + expected.length(), script.lastIndexOf(')')));
            }
            Thread.sleep(50);
        }
        return null;
    }
}
