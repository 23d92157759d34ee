package com.jalrovik.trace2;

import android.text.TextUtils;

import com.jalrovik.foreground.ForegroundTracker;
import com.jalrovik.interceptor.TraceInterceptor;
import com.jalrovik.log.Logger2;
import com.jalrovik.transfer.TraceConfig;
import com.jalrovik.url.UrlPathUtils;
import com.jalrovik.compat.MiscCompatUtils;
import com.platform.account.base.data.AcSourceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TraceManager {
    public static final String bizAppKeyName = UrlPathUtils.resolve("");
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new TraceThreadFactory());
    public final CopyOnWriteArrayList<TraceInterceptor> interceptors = new CopyOnWriteArrayList<>();
    public TraceConfig traceConfig;

    public static final String TAG = "AcTraceManager";

    public static final class TraceManagerHolder {
        public static final TraceManager INSTANCE = new TraceManager();
    }

    public static final class Holder {
        public static final TraceManager INSTANCE = TraceManagerHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final TraceManager INSTANCE = TraceManagerHolder.INSTANCE;
        public static final TraceManager instance = TraceManagerHolder.INSTANCE;
    }

    public final void startTrace(AcSourceInfo acSourceInfo, String str) {
        if (this.traceConfig == null) {
            Logger2.error("AcTraceManager", "startTrace failed!Please init trace first!");
            return;
        }
        String lowerCase = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        if (!TextUtils.isEmpty(str)) {
            lowerCase = MiscCompatUtils.concatThree(str, "_", lowerCase);
        }
        Logger2.info("AcTraceManager", "startTrace " + lowerCase);
        acSourceInfo.setAppTraceId(lowerCase);
    }

    public final void reportEvent(AcSourceInfo acSourceInfo, Exception exc, Map map) {
        if (map == null) {
            Logger2.error("AcTraceManager", "eventMap is null!");
            return;
        }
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

    public final void uploadTrace(String logTag, String eventId, String type, Throwable throwable, AcSourceInfo acSourceInfo, Map<String, String> map) {
        if (this.traceConfig == null) {
            Logger2.error("AcTraceManager", "upload failed!Please init trace first!");
            return;
        }
        HashMap hashMap = new HashMap(map);
        if (!map.containsKey("type") && !TextUtils.isEmpty(type)) {
            hashMap.put("type", type);
        }
        String appTraceId = acSourceInfo.getAppTraceId();
        if (appTraceId == null) {
            appTraceId = "";
        }
        hashMap.put("trace_id", appTraceId);
        String packageName = acSourceInfo.getPackageName();
        if (packageName == null) {
            packageName = "";
        }
        hashMap.put("", packageName);
        String appVersion = acSourceInfo.getAppVersion();
        if (appVersion == null) {
            appVersion = "";
        }
        hashMap.put("business_version", appVersion);
        String bizAppId = acSourceInfo.getBizAppId();
        if (bizAppId == null) {
            bizAppId = "";
        }
        hashMap.put("app_id", bizAppId);
        String bizAppKey = acSourceInfo.getBizAppKey();
        if (bizAppKey == null) {
            bizAppKey = "";
        }
        hashMap.put(bizAppKeyName, bizAppKey);
        String bizTraceId = acSourceInfo.getBizTraceId();
        hashMap.put("", bizTraceId != null ? bizTraceId : "");
        hashMap.put("isForeground", String.valueOf(ForegroundTracker.startedActivities.size() > 0));
        hashMap.put("biz_sdk_version", String.valueOf(acSourceInfo.getSdkVersionName()));
        hashMap.put("biz_sdk_type", String.valueOf(acSourceInfo.getSdkType()));
        hashMap.put("client_time", String.valueOf(System.currentTimeMillis()));
        this.executor.execute(new TraceTask(this, hashMap, throwable, logTag, eventId));
    }
}
