/*
 * Resolves a package's display name through AppInfoUtil.getAppName and answers with the name and
 * the package actually used.
 */
package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The display name of the app of "pkg" (this app's when none is given); fails when it is not
 * installed.
 */
@JsApiExecutorInfo(product = "account", method = "getAppName")
@Keep
public class GetAppNameExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        String pkg = request.getString("pkg", "");
        if (TextUtils.isEmpty(pkg)) {
            // An empty or absent "pkg" falls back to the host's own package.
            pkg = host.getActivity().getPackageName();
        }
        String appName = AppInfoUtil.getAppName(host.getActivity(), pkg);
        // An empty name is taken as a missing package, so for pkg "a.b" the page gets the failure
        // "a.b is not installed".
        if (TextUtils.isEmpty(appName)) {
            invokeFailed(callback, pkg + " is not installed");
            return;
        }
        try {
            // pkg is echoed back so a page that sent none learns which package was resolved.
            invokeSuccess(callback, new JSONObject().put("appName", appName).put("pkg", pkg));
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }
}
