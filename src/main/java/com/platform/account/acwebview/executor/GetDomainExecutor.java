/*
 * Reads the server URL from AccountUrlManager at call time. currentDomain is static and public and
 * needs no host.
 */
package com.platform.account.acwebview.executor;

import android.net.Uri;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.usercenter.ac.env.AccountUrlManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account server the app talks to now: its base URL and its host ("domain").
 */
@JsApiExecutorInfo(product = "account", method = "getCurrentDomain")
@Keep
public class GetDomainExecutor extends BaseJsApiExecutor {

    public static JSONObject currentDomain() throws JSONException {
        String serverUrl = AccountUrlManager.getServerUrl();
        // getHost() is null for a value without an authority, such as a bare path. "domain" is
        // then an empty string while "url" keeps the raw value.
        String host = Uri.parse(serverUrl).getHost();
        return new JSONObject().put("domain", host == null ? "" : host).put("url", serverUrl);
    }

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        try {
            invokeSuccess(callback, currentDomain());
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }
}
