/*
 * Answers the page's isAppInstalled call in two steps. handleJsApi only queues a DispatchTask2 on
 * the shared IO executor, and checkInstalled does the work there: it reads the package name, asks
 * the package manager and answers through the callback. A successful reply always carries pkg and
 * installed, and carries versionCode only when the app is installed.
 */
package com.platform.account.webview.executor;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.core.content.pm.PackageInfoCompat;

import com.jalrovik.dispatch.DispatchTask2;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether the app of "pkg" is installed, with its version code when it is; the package manager
 * is asked off the main thread (DispatchTask2 kind 1).
 */
@Keep
@JsApiExecutorInfo(product = "vip", method = "isAppInstalled")
public class AppInstalledExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(new DispatchTask2(this, request, host, callback, 1));
    }

    public static void checkInstalled(AppInstalledExecutor executor, JsApiRequest request, JsApiHost host, JsApiCallback callback) {
        // The name is read from pkg, falls back to packageName, and ends as an empty string, which
        // fails with the default code.
        String pkg = request.getString("pkg", request.getString("packageName", ""));
        if (TextUtils.isEmpty(pkg)) {
            executor.invokeFailed(callback, "pkg is empty");
            return;
        }
        try {
            JSONObject data = new JSONObject().put("pkg", pkg);
            try {
                // PackageInfoCompat returns the long version code on platforms that have one, and
                // the int versionCode on older ones.
                long versionCode = PackageInfoCompat.getLongVersionCode(host.getActivity().getPackageManager().getPackageInfo(pkg, 0));
                data.put("installed", true).put("versionCode", versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                data.put("installed", false);
            }
            executor.invokeSuccess(callback, data);
        } catch (JSONException e) {
            // Only an error while building the JSON fails the call.
            executor.invokeFailed(callback, e);
        }
    }
}
