/*
 * Takes the object from GetClientHeaderV3.buildHeader as its base and adds three keys before
 * sending it. The answer therefore holds every X- header plus isLogin, isExp and appName.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's client context: the request headers, whether an account is signed in, whether the
 * device is an overseas one and the app's display name.
 */
@JsApiExecutorInfo(product = "vip", method = "getClientContext")
@Keep
public class GetClientContextExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        try {
            // buildHeader returns a new object on each call, so the keys added here do not reach
            // its other callers.
            JSONObject context = GetClientHeaderV3.buildHeader(host.getActivity());
            context.put("isLogin", AcTokenManager.getInstance().isLogin());
            context.put("isExp", DeviceUtil.isExp());
            // Unlike GetAppNameExecutor there is no check here, and an empty name is sent as it
            // is.
            context.put("appName", AppInfoUtil.getAppName(host.getActivity(), host.getActivity().getPackageName()));
            invokeSuccess(callback, context);
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }
}
