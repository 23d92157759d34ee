package com.platform.account.acwebview.executor;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * The security center page hands over the result of its account security scan (its params as
 * they are); it is kept with its time, and the last one stays readable through {@link #lastResult}.
 */
@JsApiExecutorInfo(product = "account", method = "scanSecurityResult")
@Keep
public class SecurityCenterExecutor extends BaseJsApiExecutor {
    public static final String SP_NAME = "ac_security_scan";
    public static final String KEY_RESULT = "result";
    public static final String KEY_TIME = "time";

    public static String lastResult(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_RESULT, "");
    }

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        SharedPreferences preferences = host.getActivity().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(KEY_RESULT, request.toString()).putLong(KEY_TIME, System.currentTimeMillis()).apply();
        invokeSuccess(callback);
    }
}
