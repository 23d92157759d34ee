/*
 * handleJsApi hands this executor and the callback to an ExecutorTask on the io pool and returns
 * at once. handleGetToken does the look-up: it asks the router for the core provider, checks
 * sign-in, then the token, and answers through the executor it is given.
 */
package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.accountcallback.ExecutorTask;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.router.Router;
import com.jalrovik.threads.ThreadPools;
import com.platform.account.api.ICoreProvider;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in account's token (read from the token store off the main thread); fails with
 * AcTokenManager.ERROR_NOT_LOGIN when no account is signed in.
 */
@JsApiExecutorInfo(product = "vip", method = "getToken")
@Keep
public class GetTokenExecutor extends BaseJsApiExecutor {

    /**
     * Static, so it answers through the executor passed in rather than through this.
     */
    public static void handleGetToken(GetTokenExecutor executor, JsApiCallback callback) {
        ICoreProvider provider = Router.navigation(ICoreProvider.class);
        // A missing provider and a signed-out state give the same code and message.
        if (provider == null || !provider.isLogin()) {
            executor.invokeFailed(callback, AcTokenManager.ERROR_NOT_LOGIN, "not login");
            return;
        }
        String token = provider.getAccessToken();
        // Signed in but with an empty token still fails with ERROR_NOT_LOGIN; only the message
        // "token is empty" tells the two cases apart.
        if (TextUtils.isEmpty(token)) {
            executor.invokeFailed(callback, AcTokenManager.ERROR_NOT_LOGIN, "token is empty");
            return;
        }
        try {
            executor.invokeSuccess(callback, new JSONObject().put("token", token));
        } catch (JSONException e) {
            executor.invokeFailed(callback, e);
        }
    }

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        ThreadPools.Holder.pools.io.execute(new ExecutorTask(0, this, callback));
    }
}
