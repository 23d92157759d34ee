package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * The token of the trusted-device SDK for the page. This app carries no trusted-device SDK, so
 * the page is told that there is none (code 4040) and takes its path without it.
 */
@JsApiExecutorInfo(product = "account", method = "getTrustedDeviceSdkToken")
@Keep
public class getTrustedDeviceSdkToken extends BaseJsApiExecutor {
    public static final int CODE_NO_SDK = 4040;

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        invokeFailed(callback, CODE_NO_SDK, "trusted device sdk is not available");
    }
}
