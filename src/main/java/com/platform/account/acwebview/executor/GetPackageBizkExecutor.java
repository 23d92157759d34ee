/*
 * Reads the BizAppInfo from the source info that SourceInfoProvider holds for this host and sends
 * four of its values. CredentialExecutor passes the same source info to the passkey provider.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.source.SourceInfoProvider;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The calling app of the page (its source info): package, version, business app id and key.
 */
@JsApiExecutorInfo(product = "account", method = "getPackageBizk")
@Keep
public class GetPackageBizkExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        // Read before the try, so only JSON errors below become a failure.
        BizAppInfo app = SourceInfoProvider.getSourceInfo(host).getBizAppInfo();
        try {
            // The business key goes out under "bizk" and the id under "bizAppId".
            invokeSuccess(callback, new JSONObject()
                    .put("pkg", app.getPackageName())
                    .put("appVersion", app.getAppVersion())
                    .put("bizAppId", app.getBizAppId())
                    .put("bizk", app.getBizAppKey()));
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }
}
