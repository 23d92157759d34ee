package com.jalrovik.verifystat;

import com.jalrovik.common.TraceMaps;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Trace events of the verify route (VerifyCompatibleActivity). */
public final class VerifyStatistics {
    private VerifyStatistics() {
    }

    /** The route query's outcome: result "success" or "fail", with the server's code and message. */
    public static Map<String, String> routeResultEvent(String result, String code, String message) {
        HashMap map = TraceMaps.newMap("log_tag", "sdk_verify", 6, "event_id", "verify_route_result");
        map.put("type", "network");
        map.put("result_id", result);
        map.put("error_code", code);
        map.put("error_msg", message);
        return Collections.unmodifiableMap(map);
    }
}
