/*
 * Opens the sign-in page through ShowLoginPageExecutor.openSignIn without closing the web page,
 * and tells the page whether an account was signed in.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The full sign-in page, whether or not an account is signed in (to sign in anew or with another account).
 */
@JsApiExecutorInfo(product = "account", method = "fullLogin")
@Keep
public class FullLoginExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        // Read before the sign-in page opens, so "isLogin" reports the state at the time of the
        // call.
        boolean isLogin = AcTokenManager.getInstance().isLogin();
        // On false the call fails and no sign-in state is sent.
        if (!ShowLoginPageExecutor.openSignIn(host)) {
            invokeFailed(callback, "sign in is not available");
            return;
        }
        try {
            invokeSuccess(callback, new JSONObject().put("isLogin", isLogin));
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }
}
