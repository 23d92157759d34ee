/*
 * Handles the makeToast call by passing the host, request and callback unchanged to openUrl on an
 * AcUserInfoSync built with 0. The work and any reply to the page are left to that object.
 */
package com.platform.account.webview.executor;

import androidx.annotation.Keep;

import com.jalrovik.a.AcUserInfoSync;
import com.jalrovik.jsexec.JsApiExecutor;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@Keep
@JsApiExecutorInfo(
    method = "makeToast",
    product = "vip"
)
public class MakeToastExecutor extends BaseJsApiExecutor {
    private static final String TAG = "MakeToastExecutor";
    private final JsApiExecutor mImpl = new AcUserInfoSync(0);

    @Override
    public void handleJsApi(JsApiHost jsApiHost, JsApiRequest jsApiRequest, JsApiCallback jsApiCallback) {
        this.mImpl.openUrl(TAG, jsApiHost, jsApiRequest, jsApiCallback);
    }
}
