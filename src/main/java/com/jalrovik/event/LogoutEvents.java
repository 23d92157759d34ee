package com.jalrovik.event;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the logout that follows a safe verification.
 */
public final class LogoutEvents {
    private LogoutEvents() {
    }

    /** result is "success", or "fail" followed by the server's code. */
    public static Map<String, String> createLogoutResultEvent(String result) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_logout");
        map.put("event_id", "logout_after_verify_result");
        map.put("type", "network");
        map.put("result", result);
        return Collections.unmodifiableMap(map);
    }
}
