package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.source.SourceInfoProvider;
import com.jalrovik.threads.ThreadPools;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * The page cancelled the account at the server: the account is signed out here too (its tokens
 * removed, off the main thread) and the page is closed.
 */
@JsApiExecutorInfo(product = "account", method = "CancelAccount")
@Keep
public class CancelAccountExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        AcSourceInfo sourceInfo = SourceInfoProvider.getSourceInfo(host);
        ThreadPools.Holder.pools.io.execute(() -> {
            AcTokenManager.getInstance().deleteOnLogout(sourceInfo, "cancel account");
            ThreadPools.Holder.pools.main.post(() -> {
                invokeSuccess(callback);
                host.getActivity().finish();
            });
        });
    }
}
