package com.platform.account.support.trace.interceptors;

import com.platform.account.support.trace.interfaces.IAcTraceHelper;
import com.platform.account.support.trace.interfaces.IAcTraceInterceptor;

import java.util.HashMap;
import java.util.Map;

/**
 * The first interceptor of every trace event: the event carries its own log tag and event id.
 */
public class AcCommonInterceptor implements IAcTraceInterceptor {
    /** The helper sends the events; this interceptor needs nothing of it. */
    public AcCommonInterceptor(IAcTraceHelper helper) {
    }

    @Override
    public Map<String, String> intercept(String logTag, String eventId, Map<String, String> eventMap) {
        Map<String, String> map = new HashMap<>(eventMap);
        map.put("log_tag", logTag);
        map.put("event_id", eventId);
        return map;
    }
}
