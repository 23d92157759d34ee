package com.jalrovik.reset;

import android.content.Context;

import com.jalrovik.execution.ExecutionTask;
import com.jalrovik.jsapi.JsApiCallback;
import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's "reset" of the "CallMethodExecutor" call (kind 11): drops this device's resettable
 * id (the OUID) and answers the new one. The flag is kept as the caller gives it (false there).
 */
public final class ResetExecutor implements ExecutionTask {
    public final int kind;
    public final BaseJsApiExecutor executor;
    public final JsApiCallback callback;
    public final boolean flag;

    public ResetExecutor(int kind, BaseJsApiExecutor executor, JsApiCallback callback, boolean flag) {
        this.kind = kind;
        this.executor = executor;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public void execute() {
        Context context = BizAgent.getInstance().getAppContext();
        AccountStdIdUtil.resetOUID(context);
        try {
            executor.invokeSuccess(callback, new JSONObject().put("ouid", AccountStdIdUtil.getOUID(context)));
        } catch (JSONException e) {
            executor.invokeFailed(callback, e);
        }
    }
}
