/*
 * A JS API executor for the verify system's pages. It looks up one package on the device and
 * answers with a single isEnabled flag. It fails when the page gave no package name or when the
 * JSON cannot be built.
 */
package com.platform.account.verify.verifysystembasic.webview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/** Tells the page whether the app of the given packageName is installed and enabled. */
@JsApiExecutorInfo(method = "applicationIsEnabled", product = "verify_sys")
@Keep
public class ApplicationIsEnabledExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost jsApiHost, JsApiRequest jsApiRequest, JsApiCallback jsApiCallback) {
        // optString gives an empty string when packageName is missing, so a missing name and an
        // empty name both fail with the base class's default code.
        String packageName = jsApiRequest.params.optString("packageName");
        if (packageName.isEmpty()) {
            invokeFailed(jsApiCallback, "packageName is empty");
            return;
        }
        try {
            JSONObject result = new JSONObject();
            // The lookup uses the activity that hosts the page as its context.
            result.put("isEnabled", AppInfoUtil.isPkgExistAndEnabled(jsApiHost.getActivity(), packageName));
            invokeSuccess(jsApiCallback, result);
        } catch (JSONException e) {
            invokeFailed(jsApiCallback, e);
        }
    }
}
