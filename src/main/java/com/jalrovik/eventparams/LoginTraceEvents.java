package com.jalrovik.eventparams;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The trace events of the sign-in result that goes back to the base SDK's caller. */
public final class LoginTraceEvents {
    private LoginTraceEvents() {
    }

    /** eventName is login_success or login_fail; the code and message are those sent back. */
    public static Map<String, String> loginCallbackParams(String eventName, String errorCode, String errorMsg) {
        Map<String, String> map = new HashMap<>();
        map.put("log_tag", "account_login_register");
        map.put("event_id", eventName);
        map.put("type", "sdk");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }
}
