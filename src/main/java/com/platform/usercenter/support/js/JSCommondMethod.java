package com.platform.usercenter.support.js;

import com.platform.usercenter.webview.jsbridge.JsCallback;

import org.json.JSONObject;

/** The web pages' common JS methods (registered with JsMethodRegistry). */
public final class JSCommondMethod {
    private JSCommondMethod() {
    }

    public static void callbackToJs(JsCallback callback, JSONObject result) {
        if (callback != null) {
            callback.apply(result);
        }
    }
}
