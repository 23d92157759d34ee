package com.platform.account.acwebview.executor;

import android.content.Intent;

import androidx.annotation.Keep;

import com.jalrovik.cloudsync.DeferredActionTask;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.router.Router;
import com.jalrovik.source.SourceInfoProvider;
import com.jalrovik.threads.ThreadPools;
import com.platform.account.api.ICoreProvider;
import com.platform.account.datacenter.bean.AcInvalidInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page found the account's token refused: the token is refreshed (off the main thread); when
 * that fails because the token is invalid, the token-invalid page opens, else the failure's code
 * is answered.
 */
@JsApiExecutorInfo(product = "account", method = "showInvalid")
@Keep
public class ShowInvalidExecutor extends BaseJsApiExecutor {
    public static final String ACTION_TOKEN_INVALID = "com.platform.account.intent.action.LOGIN_TOKEN_INVALID";

    /** Opens the token-invalid page of this app and answers with the cause of the expiry. */
    public void handleInvalidInfo(JsApiHost host, JsApiCallback callback, AcInvalidInfo invalidInfo) {
        Intent intent = new Intent(ACTION_TOKEN_INVALID);
        intent.setPackage(host.getActivity().getPackageName());
        host.getActivity().startActivity(intent);
        try {
            invokeSuccess(callback, new JSONObject().put("tokenInvalid", true)
                    .put("expiredCauseCode", invalidInfo.getExpiredCauseCode()));
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        ICoreProvider provider = Router.navigation(ICoreProvider.class);
        if (provider == null) {
            invokeFailed(callback, "core provider is null");
            return;
        }
        ThreadPools.Holder.pools.io.execute(new DeferredActionTask(this, provider, SourceInfoProvider.getSourceInfo(host), callback, host, 3));
    }
}
