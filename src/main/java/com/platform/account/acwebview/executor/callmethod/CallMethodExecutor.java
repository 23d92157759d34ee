/*
 * Reads the request's "type" parameter, matches it case-insensitively against "verify", "reset" or
 * "GetDevIdInfo", builds the matching execution task and runs it. Any other value, including an
 * absent one, fails the callback instead.
 */
package com.platform.account.acwebview.executor.callmethod;

import androidx.annotation.Keep;

import com.jalrovik.transfer.CallerChecker;
import com.jalrovik.execution.ExecutionTask;
import com.jalrovik.execution.VerifyExecutor;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.log.Logger2;
import com.jalrovik.reset.ResetExecutor;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@JsApiExecutorInfo(method = "CallMethodExecutor",product = "account")
@Keep
public class CallMethodExecutor extends BaseJsApiExecutor {
    private final static String TAG = "CallMethodExecutor";
    @Override
    public void handleJsApi(JsApiHost webViewHost, JsApiRequest request, JsApiCallback callback) {
        // Starts empty so that missing or unreadable params fall through every match below and end
        // in the failure branch.
        String type = "";
        try {
            JSONObject result = request.params;
            // optString returns an empty string when "type" is absent, which also matches nothing
            // below.
            type = result.optString("type");
        } catch (Exception e) {
            Logger2.logError("ExecuteFactory", e);
        }
        ExecutionTask executor = null;
        // Because the match ignores case, "VERIFY" takes this branch too. Only the verify task
        // receives the host and the request itself.
        if ("verify".equalsIgnoreCase(type)) {
            executor = new VerifyExecutor(this, webViewHost, request, callback);
        } else if ("reset".equalsIgnoreCase(type)) {
            executor = new ResetExecutor(11, this, callback, false);
        } else if ("GetDevIdInfo".equalsIgnoreCase(type)) {
            executor = new CallerChecker(10, this, callback);
        }
        // Each request either runs exactly one task or fails the callback once.
        if (executor != null){
            executor.execute();
        }else {
            Logger2.logWarning(TAG, "execute  is null invokeFail");
            invokeFailed(callback);
        }
    }
}
