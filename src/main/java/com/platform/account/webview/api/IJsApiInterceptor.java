package com.platform.account.webview.api;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;

/** Sees each JS API call before its executor; returning true stops the call. */
public interface IJsApiInterceptor {
    boolean intercept(String method, JsApiHost host, JsApiRequest request, JsApiCallback callback);
}
