/*
 * Each test signs in against the local AccountServer, opens the real-name page in the web
 * container, and calls account.WalletRealName through the page's JS bridge. realName plays every
 * later step. It builds the activity the container starts and waits for that activity to send the
 * authorize request. It then answers the callback component named in that request with a chosen
 * code, an auth code and, optionally, the echoed state, and opens whatever the callback starts.
 * The page's answer is read back with WebPages.answer, which returns null if no answer for that
 * callback id arrives.
 */
package com.platform.account.acwebview.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.jalrovik.sdk.android.JalroVikAuthApi;
import com.jalrovik.sdk.android.openapi.JalroVikApiActivityBase;
import com.platform.account.acwebview.WebPages;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import localserver.AccountServer;
import localserver.SignedInStart;

/**
 * account.WalletRealName: the page's call opens the wallet real-name page (the action's page), which
 * asks the wallet (played here) for authorisation; the wallet's answer comes back through its
 * callback activity, and the result reaches the page through the RealNameReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyVerifyNameExecutorTest {

    @After
    public void tearDown() {
        // Closes the database that the sign-in set up, so each test starts fresh.
        SignedInStart.closeDatabase();
    }

    @Test
    public void walletAnswerReachesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signedIn returns the server, so its state map can be seeded now and read after the flow.
        AccountServer server = SignedInStart.signedIn(app, "wallet-ticket", "wallet-user");
        // Maps the auth code wc-1 to the name the server should record.
        server.state.put("walletcode:wc-1", "Wallet User");
        FragmentActivity container = WebPages.openPage("h5/realname");
        WebView webView = WebPages.page(container).getWebView(WebView.class);

        // A refusal: code -2 and no auth code; the page's answer must carry the same code.
        JSONObject refused = realName(container, webView, "cb-1", "-2", null, true);
        assertEquals("-2", refused.getJSONObject("data").getString("code"));
        JSONObject passed = realName(container, webView, "cb-2", "0", "wc-1", true);
        assertEquals("0", passed.getJSONObject("data").getString("code"));
        // The accepted code led the server to resolve wc-1 and store the name under the signed-in
        // user's key.
        assertEquals("Wallet User", server.state.get("realname:wallet-user"));
    }

    /** A wallet's refusal that leaves out the state it was handed still reaches the page. */
    @Test
    public void walletAnswerWithoutStateReachesThePage() throws Exception {
        SignedInStart.signedIn(RuntimeEnvironment.getApplication(), "wallet-ticket", "wallet-user");
        FragmentActivity container = WebPages.openPage("h5/realname");
        WebView webView = WebPages.page(container).getWebView(WebView.class);

        // The state is left null; the answer must still arrive.
        JSONObject refused = realName(container, webView, "cb-1", "-2", null, false);
        assertEquals("-2", refused.getJSONObject("data").getString("code"));
    }

    /** Below API 33, a result that another app broadcasts does not reach the page; the wallet page's result still does. */
    @Test
    public void anotherAppsResultDoesNotReachThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.signedIn(app, "wallet-ticket", "wallet-user");
        FragmentActivity container = WebPages.openPage("h5/realname");
        WebView webView = WebPages.page(container).getWebView(WebView.class);
        // Saved so that the finally block restores the real SDK level, even if invoke throws.
        int sdk = Build.VERSION.SDK_INT;
        // Set to 32 only around the invoke, so the executor sets up its result path as it does
        // below API 33.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            WebExtFragment bridge = (WebExtFragment) shadowOf(webView).getJavascriptInterface(WebExtFragment.BRIDGE_NAME);
            bridge.invoke("account.WalletRealName", "{\"type\":\"wallet_real_name_start\"}", "cb-1");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        // A context of another installed package, so the broadcast comes from outside the app.
        Context otherApp = app.createPackageContext(other.packageName, 0);
        otherApp.sendBroadcast(new Intent("RESULT_FOR_START_WALLET_REAL_NAME").putExtra("WALLET_EXTRA_JSON", "{\"code\":\"0\"}"));
        // The polling ends without an answer for cb-1, after 100 rounds of 50 ms each.
        assertNull(WebPages.answer(webView, "cb-1"));

        // A later call through the wallet flow still gets its answer.
        JSONObject refused = realName(container, webView, "cb-2", "-2", null, true);
        assertEquals("-2", refused.getJSONObject("data").getString("code"));
    }

    /**
     * The page asks for the wallet real-name, the wallet answers code and authCode (with the state it
     * was handed, or without): the page's answer.
     */
    private static JSONObject realName(FragmentActivity container, WebView webView, String callbackId, String code,
                                       String authCode, boolean withState) throws Exception {
        WebExtFragment bridge = (WebExtFragment) shadowOf(webView).getJavascriptInterface(WebExtFragment.BRIDGE_NAME);
        bridge.invoke("account.WalletRealName", "{\"type\":\"wallet_real_name_start\"}", callbackId);
        shadowOf(Looper.getMainLooper()).idle();
        Intent action = shadowOf(container).getNextStartedActivity();
        // Resolving the action through the manifest gives the class to build.
        String page = container.getPackageManager().resolveActivity(action, 0).activityInfo.name;
        Activity verify = Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), action).setup().get();
        Intent ask = null;
        // Polls up to 200 times, sleeping 50 ms between misses, because the authorize request may
        // follow background work.
        for (int i = 0; i < 200 && ask == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ask = shadowOf(verify).getNextStartedActivity();
            Thread.sleep(ask == null ? 50 : 0);
        }
        assertNotNull("the wallet was asked", ask);
        // The request must use the authorize action.
        assertEquals(JalroVikAuthApi.ACTION_AUTHORIZE, ask.getAction());
        // The answer goes to the component named in the request, as a real wallet would send it.
        ComponentName callback = ask.getParcelableExtra(JalroVikAuthApi.EXTRA_CALLBACK);
        // The state is echoed from the request only when withState is set, else null, so the
        // missing-state case is exercised.
        Intent answer = new Intent().setComponent(callback).putExtra(JalroVikApiActivityBase.EXTRA_CODE, code)
                .putExtra(JalroVikApiActivityBase.EXTRA_AUTH_CODE, authCode).putExtra(JalroVikApiActivityBase.EXTRA_MESSAGE, "wallet")
                .putExtra(JalroVikApiActivityBase.EXTRA_STATE, withState ? ask.getStringExtra(JalroVikApiActivityBase.EXTRA_STATE) : null);
        // Opens the callback activity; WebPages.open then builds the activity it starts next.
        WebPages.open(Robolectric.buildActivity(Class.forName(callback.getClassName()).asSubclass(Activity.class), answer).setup().get());
        // Polls until the answer for this callback id reaches the page.
        return WebPages.answer(webView, callbackId);
    }
}
