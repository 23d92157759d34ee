package com.jalrovik.strategy;

import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A verify strategy: how a verify request is carried out (the old verify page or the web one),
 * and the trace events of its verify result and of the find-phone close that follows it, each
 * tagged with the strategy's verify scene.
 */
public abstract class BaseStrategy {
    public final int kind;
    public AcSourceInfo sourceInfo;

    public BaseStrategy(int kind) {
        this.kind = kind;
    }

    public abstract String getVerifyScene();

    public void setSourceInfo(AcSourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public void traceVerifyResult(String result, AcSourceInfo sourceInfo, String originalCode, String code) {
        Map<String, String> map = event("verify_result", result);
        map.put("original_code", originalCode);
        map.put("code", code);
        TraceManager.Holder.INSTANCE.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));
    }

    public void traceCloseFindPhoneStart(AcSourceInfo sourceInfo) {
        TraceManager.Holder.INSTANCE.reportEvent(sourceInfo, null,
                Collections.unmodifiableMap(event("close_find_phone_start", "")));
    }

    public void traceCloseFindPhoneResult(String result, AcSourceInfo sourceInfo, String code, String msg) {
        Map<String, String> map = event("close_find_phone_result", result);
        map.put("code", code);
        map.put("msg", msg);
        TraceManager.Holder.INSTANCE.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));
    }

    private Map<String, String> event(String eventId, String result) {
        Map<String, String> map = new HashMap<>();
        map.put("log_tag", "verify_system");
        map.put("event_id", eventId);
        map.put("type", "background");
        map.put("verify_scene", getVerifyScene());
        map.put("result", result);
        return map;
    }
}
