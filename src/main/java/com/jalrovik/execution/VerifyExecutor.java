/*
 * Answers a page's device-id check. Each of four ids that the request names is compared with the
 * value this device reports, and the callback gets either success with the outcome or a failure.
 */
package com.jalrovik.execution;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's "verify" of the "CallMethodExecutor" call: checks the device ids the page gives
 * (any of apid, duid, ouid, guid) against this device's and answers {"result": all equal}; a call
 * that gives none fails.
 */
public final class VerifyExecutor implements ExecutionTask {
    public final BaseJsApiExecutor executor;
    public final JsApiHost host;
    public final JsApiRequest request;
    public final JsApiCallback callback;

    public VerifyExecutor(BaseJsApiExecutor executor, JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        this.executor = executor;
        this.host = host;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void execute() {
        Context context = host.getActivity();
        // Pairs each request key with this device's own id, read through AccountStdIdUtil from the
        // host activity.
        String[][] ids = {
                {"apid", AccountStdIdUtil.getAPID(context)}, {"duid", AccountStdIdUtil.getDUID(context)},
                {"ouid", AccountStdIdUtil.getOUID(context)}, {"guid", AccountStdIdUtil.getGUID(context)}};
        boolean given = false;
        boolean match = true;
        for (String[] id : ids) {
            // A key missing from the request reads as "" and is skipped like an empty one, so only
            // the ids the page sends are compared.
            String value = request.getString(id[0], "");
            if (!TextUtils.isEmpty(value)) {
                given = true;
                // One mismatch keeps match false for the rest of the loop: for example, an equal
                // apid and a different duid answer {"result": false}.
                match &= value.equals(id[1]);
            }
        }
        if (!given) {
            executor.invokeFailed(callback, "no device id to verify");
            return;
        }
        try {
            executor.invokeSuccess(callback, new JSONObject().put("result", match));
        } catch (JSONException e) {
            executor.invokeFailed(callback, e);
        }
    }
}
