/*
 * Handles the goBack call by stepping back from the current page. When a host is given, it goes
 * through the host's activity; otherwise it uses the WebView's own history. It then always replies
 * with an empty JSON object.
 */
package com.platform.account.webview.executor;

import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiRequest;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@Keep
@JsApiExecutorInfo(
        method = "goBack",
        product = "vip"
)
public class GoBackJsApiExecutor extends BaseJsApiExecutor {
    private static final String TAG = "GoBackJsApiExecutor";

    /**
     * The host branch wins whenever a host exists, even if the WebView could go back. The WebView
     * is used only without a host and only when it has history, so an empty history does nothing.
     */
    private void goBack(WebView webview, JsApiHost jsApiHost) {
        if (jsApiHost != null) {
            ComponentActivity activity = jsApiHost.getActivity();
            if (activity instanceof WebExtActivity) {
                ((WebExtActivity)activity).popBack();
            } else {
                activity.onBackPressed();
            }
        } else if (webview != null && webview.canGoBack()) {
            webview.goBack();
        }

    }

    @Override
    public void handleJsApi(JsApiHost jsApiHost, JsApiRequest jsApiRequest, JsApiCallback jsApiCallback) {
        this.goBack(jsApiHost.getWebView(WebView.class), jsApiHost);
        jsApiCallback.onResult(new JSONObject());
    }
}
