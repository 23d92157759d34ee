/*
 * Runnable whose job is chosen by kind, which the constructor used sets. The generic owner, value
 * and callback fields hold different types per kind and are cast back in run. Kind 0 adds the
 * throwable's stack trace to an event map, passes the map through each TraceManager interceptor in
 * order, and hands the result to the report callback reached through traceConfig. Kind 2 registers
 * a passkey: it reports a request event, runs the registration call, reports a response event with
 * result and error details, and posts the response to the auth callback on the main executor.
 */
package com.jalrovik.trace2;

import android.util.Log;

import com.jalrovik.auth.AuthCallback;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.dispatch.SwitchRunnable;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.feedbacknav.FeedbackNavigator;
import com.jalrovik.interceptor.TraceInterceptor;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.passkey2.PasskeyHelper;
import com.jalrovik.compat.CallbackAdapter;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.init.AccountInitProvider;
import com.platform.account.passkey.api.beans.AcPasskeyRegRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TraceTask implements Runnable {
    /**
     * 0, 1 or 2, fixed by the constructor; any value other than 0 and 1 takes the passkey branch.
     */
    public final int kind;
    public final Object owner;
    public final Object value;
    public final Object callback;
    public final String logTag;
    public final String eventId;

    /**
     * For kind 0, callback holds the throwable, which may be null, and value holds the map that
     * receives stackLog directly.
     */
    public TraceTask(TraceManager owner, HashMap value, Throwable callback, String logTag, String eventId) {
        this.kind = 0;
        this.owner = owner;
        this.value = value;
        this.callback = callback;
        this.logTag = logTag;
        this.eventId = eventId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object callback = this.callback;
        String eventId = this.eventId;
        String logTag = this.logTag;
        Object value = this.value;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                TraceManager traceManager = (TraceManager) owner;
                Map map = (Map) value;
                Throwable throwable = (Throwable) callback;
                // Only a non-null throwable adds stackLog, and the incoming map must accept put.
                if (throwable != null) {
                    traceManager.getClass();
                    map.put("stackLog", Log.getStackTraceString(throwable));
                }
                Iterator<TraceInterceptor> it = traceManager.interceptors.iterator();
                while (it.hasNext()) {
                    TraceInterceptor next = it.next();
                    if (next != null) {
                        // Each interceptor receives the previous one's output and may replace the
                        // map, so order matters; a null entry is logged and skipped.
                        map = next.intercept(map);
                    } else {
                        Logger2.error("AcTraceManager", "interceptor = null");
                    }
                }
                ((FeedbackNavigator.TraceReporter) ((AccountInitProvider) traceManager.traceConfig.provider).callbackHolder).report(logTag, eventId, map);
                return;
            case 1:
                // Library internal: a lambda body inside the cloud sync SDK's CloudMetaDataSyncMgr (its sync-end report), out of reach.
                // CloudMetaDataSyncMgr.e(logTag, eventId, (CloudDataType) owner, (String) value, (CloudMetaDataSyncImpl.ReportSyncEndCallBack) callback);
                return;
            default:
                PasskeyHelper passkeyHelper = (PasskeyHelper) owner;
                AcSourceInfo acSourceInfo = (AcSourceInfo) value;
                AuthCallback authCallback = (AuthCallback) callback;
                passkeyHelper.getClass();
                String appKeyName = TraceManager.bizAppKeyName;
                TraceManager manager = TraceManager.TraceManagerHolder.INSTANCE;
                HashMap requestEvent = TraceMaps.newMap("log_tag", "account_login_guide", 3, "event_id", "pk_register_request");
                requestEvent.put("type", "network");
                // The request event is passed read-only, since reportEvent only reads the map.
                Map unmodifiableMap = Collections.unmodifiableMap(requestEvent);
                manager.reportEvent(acSourceInfo, null, unmodifiableMap);
                // execute returns the response before anything else happens here, and logTag and
                // eventId are reused as the registration request's two arguments.
                AcNetResponse response = AcNetClient.Holder.INSTANCE.execute(passkeyHelper.api.requestRegistration(new AcPasskeyRegRequest(logTag, eventId)), acSourceInfo);
                // isSuccess maps to "success" or "fail" for result_id, and the response code is
                // appended to an empty builder to become error_code.
                String result = response.isSuccess() ? "success" : "fail";
                String errorCode = CallbackAdapter.appendResponseCode(response, new StringBuilder(), "");
                String netMessage = response.getNetMessage();
                HashMap responseEvent = TraceMaps.newMap("log_tag", "account_login_guide", 6, "event_id", "pk_register_response");
                responseEvent.put("type", "network");
                responseEvent.put("result_id", result);
                responseEvent.put("error_code", errorCode);
                responseEvent.put("error_msg", netMessage);
                manager.reportEvent(acSourceInfo, null, Collections.unmodifiableMap(responseEvent));
                // The response reaches authCallback on the main executor, only after both events
                // have been reported.
                ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(new SwitchRunnable(22, response, authCallback));
                return;
        }
    }

    /**
     * For kind 2, logTag and eventId become the registration request's arguments and are not used
     * as trace keys.
     */
    public TraceTask(PasskeyHelper owner, AcSourceInfo value, String logTag, String eventId, AuthCallback callback) {
        this.kind = 2;
        this.owner = owner;
        this.value = value;
        this.logTag = logTag;
        this.eventId = eventId;
        this.callback = callback;
    }

    // callback: the cloud sync SDK's sync-end report callback (CloudMetaDataSyncImpl.ReportSyncEndCallBack).
    public TraceTask(String logTag, String eventId, CloudDataType owner, String value, Object callback) {
        this.kind = 1;
        this.logTag = logTag;
        this.eventId = eventId;
        this.owner = owner;
        this.value = value;
        this.callback = callback;
    }
}
