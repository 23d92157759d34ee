package com.jalrovik.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers one JS API call of a page. The result object is {"code":0,"msg":"success","data":...}
 * on success and {"code":code,"msg":message} on failure.
 */
public interface JsApiCallback {

    void onResult(JSONObject result);

    default void onSuccess(Object data) {
        try {
            onResult(new JSONObject().put("code", 0).put("msg", "success").put("data", data == null ? new JSONObject() : data));
        } catch (JSONException e) {
            onFailure(e.getMessage(), 5999);
        }
    }

    default void onFailure(String message, int code) {
        try {
            onResult(new JSONObject().put("code", code).put("msg", message));
        } catch (JSONException e) {
            onResult(new JSONObject());
        }
    }

    default void success(Object data) {
        onSuccess(data);
    }

    default void fail(String message, int code) {
        onFailure(message, code);
    }
}
