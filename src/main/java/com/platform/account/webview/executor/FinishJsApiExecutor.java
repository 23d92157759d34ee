package com.platform.account.webview.executor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.account.webview.activity.BaseWebViewActivity;
import com.platform.account.webview.api.WebViewManager;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * The page hands back its answer (the call's JSON): a container's result receiver gets it as
 * RESULT_OK, the containers that listen get it as a JSFinishEvent for the page's web view and close
 * themselves with it, and a BaseWebViewActivity closes here.
 */
@Keep
@JsApiExecutorInfo(method = "finish", product = "vip")
public class FinishJsApiExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        String json = request.getParams().toString();
        FragmentActivity activity = host.getActivity();
        if (activity instanceof BaseWebViewActivity && ((BaseWebViewActivity<?>) activity).getResultReceiver() != null) {
            Bundle result = new Bundle();
            result.putString(WebViewManager.KEY_RESULT, json);
            ((BaseWebViewActivity<?>) activity).getResultReceiver().send(Activity.RESULT_OK, result);
        }
        WebView webView = host.getWebView(WebView.class);
        if (webView != null) {
            LiveEventBus.get().with(JSFinishEvent.EVENT_TYPE, JSFinishEvent.class)
                    .postValue(new JSFinishEvent(true, JSFinishEvent.JSFinishOperate.fromGson(json), webView.hashCode()));
        }
        invokeSuccess(callback);
        if (activity instanceof BaseWebViewActivity && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
