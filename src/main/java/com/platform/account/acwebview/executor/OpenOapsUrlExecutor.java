/*
 * Opens an oaps link given by the web page, through OapsLinkLauncher on the host activity. A link
 * that does not parse is reported as a failure. A launch that does not throw is reported as a
 * success with no data.
 */
package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.login.OapsLinkLauncher;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.net.URISyntaxException;

/**
 * * 打开oaps地址
 */

@JsApiExecutorInfo(product = "vip", method = "openOapsUrl")
@Deprecated
@Keep
public class OpenOapsUrlExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback jsApiCallback) {
        String oapsUrl = request.getString("oapsUrl");
        if (TextUtils.isEmpty(oapsUrl)) {
            // An empty or missing oapsUrl throws to the caller instead of answering the callback.
            throw new IllegalArgumentException("oapsUrl is null");
        }
        FragmentActivity activity = host.getActivity();
        try {
            OapsLinkLauncher.openOapsLink(activity, oapsUrl);
        } catch (URISyntaxException e) {
            Logger2.error("OapsWrapper", e);
            // Returns here so that success is never reported for a link that could not be parsed.
            invokeFailed(jsApiCallback, "oapsUrl is invalid");
            return;
        }

        invokeSuccess(jsApiCallback);
    }

}
