/*
 * Moves the look-up onto the io thread pool, asks the router for the core provider and answers
 * with the signed-in user's ids and names. The callback therefore runs on a worker thread, not the
 * calling thread.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.router.Router;
import com.jalrovik.threads.ThreadPools;
import com.platform.account.api.ICoreProvider;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Who is signed in, as a page may show it: the account id (ssoid), account and user name and the
 * device id; fails with AcTokenManager.ERROR_NOT_LOGIN when no account is signed in.
 */
@JsApiExecutorInfo(product = "account", method = "getIdToken")
@Keep
public class GetIdTokenExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        // handleJsApi returns at once, and the answer comes later from the pool task.
        ThreadPools.Holder.pools.io.execute(() -> {
            ICoreProvider provider = Router.navigation(ICoreProvider.class);
            // No provider and no signed-in account are treated alike: both fail with
            // ERROR_NOT_LOGIN.
            if (provider == null || !provider.isLogin()) {
                invokeFailed(callback, AcTokenManager.ERROR_NOT_LOGIN, "not login");
                return;
            }
            // The user record is read only after isLogin passed. Each field is put as it is, so a
            // null field is left out of the answer.
            AcDbUserInfo user = provider.getDbUserInfo();
            try {
                invokeSuccess(callback, new JSONObject()
                        .put("ssoid", user.ssoid)
                        .put("accountName", user.accountName)
                        .put("userName", user.userName)
                        .put("deviceId", provider.getDeviceId()));
            } catch (JSONException e) {
                invokeFailed(callback, e);
            }
        });
    }
}
