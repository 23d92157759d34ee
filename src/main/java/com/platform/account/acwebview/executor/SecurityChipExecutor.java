/*
 * Answers {"isSupportSELevel": bool} from a single package-manager feature check on the host
 * activity. The result describes the device, not any key the app holds.
 */
package com.platform.account.acwebview.executor;

import android.content.pm.PackageManager;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether the device keeps keys in a security chip (a StrongBox key store).
 */
@JsApiExecutorInfo(product = "account", method = "isSupportSELevel")
@Keep
public class SecurityChipExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        // hasSystemFeature gives false whenever the device does not declare the StrongBox keystore
        // feature.
        boolean support = host.getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE);
        try {
            invokeSuccess(callback, new JSONObject().put("isSupportSELevel", support));
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }
}
