package com.platform.account.support.trace.interfaces;

import java.util.Map;

/**
 * Sees every trace event before it is sent and returns the map to send on.
 */
public interface IAcTraceInterceptor {
    Map<String, String> intercept(String logTag, String eventId, Map<String, String> eventMap);
}
