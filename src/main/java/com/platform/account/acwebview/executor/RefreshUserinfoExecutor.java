/*
 * Looks up the user-info provider through the router on the calling thread, then queues an
 * AccountTask on the io pool with this executor, the provider, the page's source info and the
 * callback. refreshUserInfo takes those same four values and does the blocking reload and the
 * answer.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.accountstrategy.AccountTask;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.router.Router;
import com.jalrovik.source.SourceInfoProvider;
import com.jalrovik.threads.ThreadPools;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page changed the user's info: the stored user info is loaded anew from the server (off the
 * main thread), and the answer tells whether there is user info now.
 */
@JsApiExecutorInfo(product = "account", method = "refreshUserinfo")
@Keep
public class RefreshUserinfoExecutor extends BaseJsApiExecutor {

    public static void refreshUserInfo(RefreshUserinfoExecutor executor, IUserInfoProvider provider, AcSourceInfo sourceInfo, JsApiCallback callback) {
        // Runs first so that hasUserInfo below reads the reloaded state rather than the old one.
        provider.loadUserInfo();
        try {
            // The answer goes out on the thread that calls this method; nothing here posts it to
            // the main thread.
            executor.invokeSuccess(callback, new JSONObject().put("hasUserInfo", provider.hasUserInfo(sourceInfo)));
        } catch (JSONException e) {
            executor.invokeFailed(callback, e);
        }
    }

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        IUserInfoProvider provider = Router.navigation(IUserInfoProvider.class);
        // With no provider nothing is queued, and the failure is answered at once.
        if (provider == null) {
            invokeFailed(callback, "user info provider is null");
            return;
        }
        ThreadPools.Holder.pools.io.execute(new AccountTask(this, provider, SourceInfoProvider.getSourceInfo(host), callback));
    }
}
