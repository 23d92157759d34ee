/*
 * Opens the sign-in page first; only when that works is the page answered and its hosting activity
 * finished.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * Closes the web page and opens the sign-in page in its place.
 */
@JsApiExecutorInfo(product = "account", method = "closeWebContainerPullLogin")
@Keep
public class CloseWebContainerPullLoginExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        // On false the page gets a failure and stays open, so it is never closed without a sign-in
        // page in its place.
        if (!ShowLoginPageExecutor.openSignIn(host)) {
            invokeFailed(callback, "sign in is not available");
            return;
        }
        // Success is sent before finish() is called.
        invokeSuccess(callback);
        host.getActivity().finish();
    }
}
