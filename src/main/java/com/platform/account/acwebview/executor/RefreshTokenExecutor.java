package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.accountcallback.RefreshTask;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.logout.ActionRunnable;
import com.jalrovik.router.Router;
import com.jalrovik.source.SourceInfoProvider;
import com.jalrovik.threads.ThreadPools;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * Refreshes the token of the page's calling app at the server (off the main thread) and answers
 * on the main thread: success at 200, else the failure's code.
 */
@JsApiExecutorInfo(product = "account", method = "refreshToken")
@Keep
public class RefreshTokenExecutor extends BaseJsApiExecutor {
    public static final int CODE_SUCCESS = 200;

    /** Runs on an io thread: the refresh, then its code to {@link #handleRefreshResult} on the main thread. */
    public static void executeRefresh(RefreshTokenExecutor executor, ICoreProvider provider, AcSourceInfo sourceInfo, JsApiCallback callback) {
        AcNetResponse<?, ?> response = provider.refresh("h5_refresh_token", sourceInfo);
        int code = response == null ? 5000 : response.isSuccess() ? CODE_SUCCESS : response.getCode();
        ThreadPools.Holder.pools.main.post(new RefreshTask(code, 0, executor, callback));
    }

    public static void handleRefreshResult(RefreshTokenExecutor executor, int code, JsApiCallback callback) {
        if (code == CODE_SUCCESS) {
            executor.invokeSuccess(callback);
        } else {
            executor.invokeFailed(callback, code, "refresh token failed");
        }
    }

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        ICoreProvider provider = Router.navigation(ICoreProvider.class);
        if (provider == null) {
            invokeFailed(callback, "core provider is null");
            return;
        }
        ThreadPools.Holder.pools.io.execute(new ActionRunnable(this, provider, SourceInfoProvider.getSourceInfo(host), callback, 9));
    }
}
