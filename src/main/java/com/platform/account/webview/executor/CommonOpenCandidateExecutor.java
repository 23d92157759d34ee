/*
 * Handles the openCandidate call for the common product by passing the host, request and callback
 * unchanged to openUrl on a CommonHelper. No result is sent here, so any reply to the page is left
 * to that helper.
 */
package com.platform.account.webview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsexec.JsApiExecutor;
import com.jalrovik.webext.CommonHelper;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@Keep
@JsApiExecutorInfo(method = "openCandidate", product = "common")
public class CommonOpenCandidateExecutor extends BaseJsApiExecutor {
    private static final String TAG = "CommonOpenCandidateExecutor";

    private final JsApiExecutor mImpl = new CommonHelper();

    @Override
    public void handleJsApi(JsApiHost jsApiHost, JsApiRequest jsApiRequest, JsApiCallback jsApiCallback) {
        mImpl.openUrl(TAG, jsApiHost, jsApiRequest, jsApiCallback);
    }
}
