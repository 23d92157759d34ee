/*
 * Returns AccountStdIdUtil.getOUID for the host activity under "ouid", the same way
 * GetDUIDExecutor returns the DUID.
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
 * The device's standard OUID (under "ouid").
 */
@JsApiExecutorInfo(product = "account", method = "get_ouid")
@Keep
public class GetOUIDExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        try {
            // If the id is null, put drops the key and the page gets an empty object rather than a
            // failure.
            invokeSuccess(callback, new JSONObject().put("ouid", AccountStdIdUtil.getOUID(host.getActivity())));
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }
}
