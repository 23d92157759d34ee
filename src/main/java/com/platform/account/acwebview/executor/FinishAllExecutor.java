/*
 * Answers the page first. It then finishes each live WebExtActivity held in
 * ActivityManager.mCreatActivityMap, and last the host activity itself.
 */
package com.platform.account.acwebview.executor;

import android.app.Activity;

import androidx.annotation.Keep;

import com.heytap.webview.extension.activity.WebExtActivity;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.base.utils.activity.ActivityManager;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.lang.ref.Reference;
import java.util.List;

/**
 * Closes every web container page of the app (the page's own among them), in every task.
 */
@JsApiExecutorInfo(product = "account", method = "onFinishAllWebView")
@Keep
public class FinishAllExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        // Success is sent first because the page's own activity is among those finished below.
        invokeSuccess(callback);
        synchronized (ActivityManager.mCreatActivityMap) {
            for (int i = 0; i < ActivityManager.mCreatActivityMap.size(); i++) {
                List<Reference<Activity>> activities = ActivityManager.mCreatActivityMap.valueAt(i);
                for (Reference<Activity> reference : activities) {
                    // A cleared reference gives null, which fails the instanceof test and is
                    // skipped, as are activities already finishing.
                    Activity activity = reference.get();
                    if (activity instanceof WebExtActivity && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }
        // The host may not be a WebExtActivity or may be absent from the map, so it is finished
        // here unless the loop already did it.
        if (!host.getActivity().isFinishing()) {
            host.getActivity().finish();
        }
    }
}
