/*
 * Returns AccountStdIdUtil.getDUID for the host activity under "duid"; GetOUIDExecutor does the
 * same for the OUID.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's standard DUID (under "duid").
 */
@JsApiExecutorInfo(product = "account", method = "get_duid")
@Keep
public class GetDUIDExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        try {
            // If the id is null, put leaves the key out and the page gets an empty object rather
            // than a failure.
            invokeSuccess(callback, new JSONObject().put("duid", AccountStdIdUtil.getDUID(host.getActivity())));
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }
}
