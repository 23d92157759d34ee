/*
 * Runs the page's named JS function with one result on the WebView's thread; nothing runs when the
 * view or the function name is missing.
 */
package com.platform.usercenter.webview.jsbridge;

import android.webkit.WebView;

import org.json.JSONObject;

/** Answers one JS call: runs the page's callback function with a JSON result. */
public final class JsCallback {
    private final WebView webView;
    private final String callbackName;

    public JsCallback(WebView webView, String callbackName) {
        this.webView = webView;
        this.callbackName = callbackName;
    }

    public void apply(JSONObject result) {
        if (webView == null || callbackName == null || callbackName.isEmpty()) {
            return;
        }
        // The result goes in as a quoted JSON string, so the page gets text: {"code":0} becomes
        // cb("{\"code\":0}").
        String script = "javascript:" + callbackName + "(" + JSONObject.quote(String.valueOf(result)) + ")";
        webView.post(() -> webView.evaluateJavascript(script, null));
    }
}
