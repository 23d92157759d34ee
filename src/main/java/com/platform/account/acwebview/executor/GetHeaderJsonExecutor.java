/*
 * Wraps GetClientHeaderV3.buildHeader's object as a single string under "header", so the page must
 * parse that text itself.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client's request headers as one JSON text under "header" (older pages read it so).
 */
@JsApiExecutorInfo(product = "vip", method = "getHeaderJson")
@Keep
public class GetHeaderJsonExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        try {
            // toString() turns the header object into compact JSON text, which is then stored as a
            // plain string value.
            invokeSuccess(callback, new JSONObject().put("header", GetClientHeaderV3.buildHeader(host.getActivity()).toString()));
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }
}
