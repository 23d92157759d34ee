package com.platform.account.support.trace.interfaces;

import java.util.Map;

/**
 * Sends a trace event to the statistics channel.
 */
public interface IAcTraceHelper {
    void upload(String logTag, String eventId, Map<String, String> eventMap);
}
