package com.jalrovik.yn;

import android.webkit.WebView;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.usercenter.webview.jsbridge.JsCallback;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Runs a page's JS call, a JSON message {"method": name, "params": {...}, "callback": fn}: the
 * registered method of that name gets, by parameter type, the web view, the params, a JsCallback
 * to fn, or the page's JS target.
 */
public final class JsMethodDispatcher {
    private static final JsMethodDispatcher INSTANCE = new JsMethodDispatcher();

    public static JsMethodDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean dispatch(WebView view, Object jsTarget, String message) {
        try {
            JSONObject call = new JSONObject(message);
            Method method = JsMethodRegistry.getInstance().find(call.optString("method", null));
            if (method == null) {
                return false;
            }
            JSONObject params = call.optJSONObject("params");
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i] == WebView.class) {
                    args[i] = view;
                } else if (types[i] == JSONObject.class) {
                    args[i] = params == null ? new JSONObject() : params;
                } else if (types[i] == JsCallback.class) {
                    args[i] = new JsCallback(view, call.optString("callback", null));
                } else if (types[i].isInstance(jsTarget)) {
                    args[i] = jsTarget;
                }
            }
            method.invoke(null, args);
            return true;
        } catch (Exception e) {
            AccountLogUtil.e("JsMethodDispatcher", e);
            return false;
        }
    }
}
