package com.jalrovik.events;

import java.util.HashMap;
import java.util.Map;

/** Trace records of the token refresh callbacks. */
public final class EventMaps {
    private EventMaps() {
    }

    /** The record of a callback that ends with a result: its tag, result code and message. */
    public static Map<String, String> buildCallbackExitEvent(String eventTag, String code, String msg) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", eventTag);
        params.put("event_id", "callback_exit");
        params.put("method_id", "callback_exit");
        params.put("result_code", code);
        params.put("result_msg", msg);
        return params;
    }
}
