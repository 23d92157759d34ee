/*
 * Checks the two naming params on the calling thread, then hands the request, this executor, the
 * host, the callback and 10 to a TrustDeviceBackgroundTask on the io pool. runStatistics takes the
 * same request, executor, host and callback and builds and uploads the event map. A request
 * missing logTag or eventId is refused before any work is queued.
 */
package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.callback.TrustDeviceBackgroundTask;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.source.SourceInfoProvider;
import com.jalrovik.threads.ThreadPools;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A page's statistics event: "logTag" and "eventId" name it and each entry of "logMap" goes along;
 * it is uploaded with the page's source info (off the main thread).
 */
@JsApiExecutorInfo(product = "vip", method = "statisticsDCS")
@Keep
public class StatisticsExecutor extends BaseJsApiExecutor {

    public static void runStatistics(JsApiRequest request, StatisticsExecutor executor, JsApiHost host, JsApiCallback callback) {
        // Values of logMap are flattened to strings with optString, so nested objects arrive as
        // their JSON text.
        Map<String, String> event = new HashMap<>();
        JSONObject logMap = request.params.optJSONObject("logMap");
        if (logMap != null) {
            for (Iterator<String> keys = logMap.keys(); keys.hasNext(); ) {
                String key = keys.next();
                event.put(key, logMap.optString(key));
            }
        }
        // The fixed keys are written after the logMap entries, so they win on a clash: logMap
        // {"log_tag":"x","page":"home"} with logTag "vip" uploads log_tag "vip" and page "home".
        event.put("log_tag", request.getString("logTag", ""));
        event.put("event_id", request.getString("eventId", ""));
        AcTraceManager.getInstance().upload(SourceInfoProvider.getSourceInfo(host), event);
        executor.invokeSuccess(callback);
    }

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        if (TextUtils.isEmpty(request.getString("logTag", "")) || TextUtils.isEmpty(request.getString("eventId", ""))) {
            invokeFailed(callback, "logTag or eventId is empty");
            return;
        }
        ThreadPools.Holder.pools.io.execute(new TrustDeviceBackgroundTask(request, this, host, callback, 10));
    }
}
