/*
 * Runs one device-id request for a JS API executor. Any kind other than 10 fails at once, and kind
 * 10 answers with a JSON object of four standard ids read through the app context.
 */
package com.jalrovik.transfer;

import android.content.Context;

import com.jalrovik.execution.ExecutionTask;
import com.jalrovik.jsapi.JsApiCallback;
import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A piece of work of the page's "CallMethodExecutor" call, picked by kind. Kind 10
 * ("GetDevIdInfo"): answers this device's standard ids (apid, duid, ouid, guid).
 */
public final class CallerChecker implements ExecutionTask {
    public final int kind;
    public final BaseJsApiExecutor executor;
    public final JsApiCallback callback;

    public CallerChecker(int kind, BaseJsApiExecutor executor, JsApiCallback callback) {
        this.kind = kind;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // Only kind 10 is served, and every other kind reports failure without a payload or an
        // exception.
        if (kind != 10) {
            executor.invokeFailed(callback);
            return;
        }
        Context context = BizAgent.getInstance().getAppContext();
        try {
            executor.invokeSuccess(callback, new JSONObject()
                    .put("apid", AccountStdIdUtil.getAPID(context))
                    .put("duid", AccountStdIdUtil.getDUID(context))
                    .put("ouid", AccountStdIdUtil.getOUID(context))
                    .put("guid", AccountStdIdUtil.getGUID(context)));
        } catch (JSONException e) {
            // A JSON error while building the answer goes to the failure callback together with
            // the exception.
            executor.invokeFailed(callback, e);
        }
    }
}
