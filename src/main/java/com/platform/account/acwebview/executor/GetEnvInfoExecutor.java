/*
 * Reports AccountUrlManager's environment and mode flags with DeviceUtil's region and overseas
 * flag, all read fresh on each call.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.usercenter.ac.env.AccountUrlManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The environment of the app: env (0 release, 1 and 2 test, 3 dev), debug mode, region and
 * whether it runs as the account app itself.
 */
@JsApiExecutorInfo(product = "account", method = "getEnvInfo")
@Keep
public class GetEnvInfoExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        try {
            // env is sent exactly as getEnv returns it, so the page maps the number itself. isExp
            // is the same flag that GetClientContextExecutor sends.
            invokeSuccess(callback, new JSONObject()
                    .put("env", AccountUrlManager.getEnv())
                    .put("isDebug", AccountUrlManager.isDebugMode())
                    .put("region", DeviceUtil.getRegion())
                    .put("isExp", DeviceUtil.isExp())
                    .put("isMainApp", AccountUrlManager.isMainApp()));
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }
}
