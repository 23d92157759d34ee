package com.jalrovik.common;

import android.util.Log;

import com.jalrovik.log.AccountNearLog;
import com.platform.account.base.interfaces.ICommonCallback;
import com.platform.account.webview.api.IJsApiInterceptor;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;

/**
 * The init's small callbacks, picked by index: 21 the log settings' callback, 24 the web
 * container's JS API interceptor (it lets every call through), 26 the CTA listener that marks the
 * log as consented once CTA passes.
 */
public final class CommonCallback implements ICommonCallback<Integer>, IJsApiInterceptor {
    public final int index;

    public CommonCallback(int index) {
        this.index = index;
    }

    @Override
    public void onCallback(Integer ctaStatus) {
        if (index == 26 && ctaStatus != null && ctaStatus == 1) {
            Log.i("AccountLogUtil", "cta has passed:true");
            AccountNearLog.ctaPassed = true;
        }
    }

    @Override
    public boolean intercept(String method, JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        return false;
    }

    public static void logException(Exception e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e).toString());
    }
}
