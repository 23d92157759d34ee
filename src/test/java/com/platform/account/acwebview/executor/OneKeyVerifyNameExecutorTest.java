package com.platform.account.acwebview.executor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.platform.account.acwebview.WebPages;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * account.WalletRealName: the page starts the wallet's real-name check, and the wallet's result
 * broadcast reaches the page through the RealNameReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyVerifyNameExecutorTest {

    @Test
    public void walletResultBroadcastAnswersThePage() throws Exception {
        FragmentActivity container = WebPages.openPage("h5/realname");
        WebExtFragment page = WebPages.page(container);
        WebView webView = page.getWebView(WebView.class);
        WebExtFragment bridge = (WebExtFragment) shadowOf(webView).getJavascriptInterface(WebExtFragment.BRIDGE_NAME);
        bridge.invoke("account.WalletRealName", "{\"type\":\"wallet_real_name_start\"}", "cb-1");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent wallet = shadowOf(container).getNextStartedActivity();
        assertEquals("com.usercenter.action.activity.START_WALLET_REAL_NAME", wallet.getAction());
        assertEquals(container.getPackageName(), wallet.getStringExtra("verify_name_package"));

        container.sendBroadcast(new Intent("RESULT_FOR_START_WALLET_REAL_NAME")
                .putExtra("WALLET_EXTRA_JSON", "{\"realNameStatus\":\"passed\"}"));
        JSONObject result = WebPages.answer(webView, "cb-1");
        assertEquals(0, result.getInt("code"));
        assertEquals("passed", result.getJSONObject("data").getString("realNameStatus"));
    }
}
