package com.jalrovik.jsexec;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;

/** Carries out a JS API call for an executor, named by operation (the executor's tag) in its logs. */
public interface JsApiExecutor {
    void openUrl(String operation, JsApiHost host, JsApiRequest request, JsApiCallback callback);
}
