/*
 * Process-wide trace entry point held as one instance, which all three holder classes point at.
 * reportEvent checks that the event map has non-empty log_tag, event_id and type strings; if any
 * is missing it logs an error and drops the event. Valid events go to uploadTrace, which forwards
 * them to the platform AcTraceManager. None of these methods use the executor, interceptor list or
 * traceConfig; TraceTask reads interceptors and traceConfig when it runs.
 */
package com.jalrovik.trace2;

import android.text.TextUtils;

import com.jalrovik.foreground.ForegroundTracker;
import com.jalrovik.interceptor.TraceInterceptor;
import com.jalrovik.log.Logger2;
import com.jalrovik.transfer.TraceConfig;
import com.jalrovik.url.UrlPathUtils;
import com.jalrovik.compat.MiscCompatUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.trace.AcTraceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TraceManager {
    public static final String bizAppKeyName = UrlPathUtils.resolve("");
    /**
     * A single thread, so tasks submitted here run one at a time in submission order, on threads
     * named by TraceThreadFactory.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new TraceThreadFactory());
    /**
     * Copy-on-write, so TraceTask can iterate it while interceptors are added or removed on
     * another thread without ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<TraceInterceptor> interceptors = new CopyOnWriteArrayList<>();
    /**
     * TraceTask reads this to reach the report callback, so it must be set before such a task runs
     * or that task throws NullPointerException.
     */
    public TraceConfig traceConfig;

    public static final String TAG = "AcTraceManager";

    public static final class TraceManagerHolder {
        public static final TraceManager INSTANCE = new TraceManager();
    }

    public static final class Holder {
        /**
         * Aliases of TraceManagerHolder.INSTANCE, so every holder yields the same object.
         */
        public static final TraceManager INSTANCE = TraceManagerHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final TraceManager INSTANCE = TraceManagerHolder.INSTANCE;
        public static final TraceManager instance = TraceManagerHolder.INSTANCE;
    }

    public final void startTrace(AcSourceInfo acSourceInfo, String str) {
        AcTraceManager.getInstance().startTrace(acSourceInfo, str);
    }

    public final void reportEvent(AcSourceInfo acSourceInfo, Exception exc, Map map) {
        if (map == null) {
            Logger2.error("AcTraceManager", "eventMap is null!");
            return;
        }
        // Each value is cast to String, so a non-String value under one of these keys throws
        // ClassCastException.
        String logTag = (String) map.get("log_tag");
        if (TextUtils.isEmpty(logTag)) {
            Logger2.error("AcTraceManager", "logTag is null!");
            return;
        }
        String eventId = (String) map.get("event_id");
        if (TextUtils.isEmpty(eventId)) {
            Logger2.error("AcTraceManager", "eventId is null!");
            return;
        }
        String type = (String) map.get("type");
        // type is checked last, and each missing key logs its own message and returns. For
        // example, {log_tag:"a", event_id:"b"} logs "type is null!" and nothing is uploaded.
        if (TextUtils.isEmpty(type)) {
            Logger2.error("AcTraceManager", "type is null!");
        } else {
            uploadTrace(logTag, eventId, type, exc, acSourceInfo, map);
        }
    }

    // The names the callers report an event under; each reports through reportEvent.
    public final void report(AcSourceInfo acSourceInfo, Exception exc, Map map) {
        reportEvent(acSourceInfo, exc, map);
    }

    public final void upload(AcSourceInfo acSourceInfo, Exception exc, Map map) {
        reportEvent(acSourceInfo, exc, map);
    }

    public final void track(AcSourceInfo acSourceInfo, Exception exc, Map map) {
        reportEvent(acSourceInfo, exc, map);
    }

    public final void trace(AcSourceInfo acSourceInfo, Exception exc, Map map) {
        reportEvent(acSourceInfo, exc, map);
    }

    public final void trackEvent(AcSourceInfo acSourceInfo, Exception exc, Map map) {
        reportEvent(acSourceInfo, exc, map);
    }

    public final void event(AcSourceInfo acSourceInfo, Exception exc, Map map) {
        reportEvent(acSourceInfo, exc, map);
    }

    public final void onSingleEvent(AcSourceInfo acSourceInfo, Exception exc, Map map) {
        reportEvent(acSourceInfo, exc, map);
    }

    /**
     * exc arrives as a Throwable, and the map is the same unchecked Map that reportEvent
     * validated.
     */
    public final void uploadTrace(String logTag, String eventId, String type, Throwable throwable, AcSourceInfo acSourceInfo, Map<String, String> map) {
        AcTraceManager.getInstance().upload(logTag, eventId, type, throwable, acSourceInfo, map);
    }
}
