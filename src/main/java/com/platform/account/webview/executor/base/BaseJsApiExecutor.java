/*
 * Subclasses implement handleJsApi and finish each call through these helpers. The helpers only
 * forward to the callback: a success with a JSON object, which is empty when none is given, or a
 * failure with a message and a code.
 */
package com.platform.account.webview.executor.base;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;

import org.json.JSONObject;

/**
 * A JS API executor: answers one call of a page through its callback. Failures without a code
 * carry 5000.
 */
public abstract class BaseJsApiExecutor {

    public abstract void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback);

    public void invokeSuccess(JsApiCallback callback) {
        callback.onSuccess(new JSONObject());
    }

    public void invokeSuccess(JsApiCallback callback, JSONObject data) {
        callback.onSuccess(data);
    }

    public void invokeFailed(JsApiCallback callback) {
        // The fixed message "failed" is used when no more detail is known.
        callback.onFailure("failed", 5000);
    }

    public void invokeFailed(JsApiCallback callback, String message) {
        callback.onFailure(message, 5000);
    }

    public void invokeFailed(JsApiCallback callback, int code, String message) {
        callback.onFailure(message, code);
    }

    public void invokeFailed(JsApiCallback callback, Throwable error) {
        // A throwable with no message becomes the text "null", because String.valueOf turns a null
        // reference into that text.
        callback.onFailure(String.valueOf(error.getMessage()), 5000);
    }
}
