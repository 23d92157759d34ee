package com.jalrovik.thirdstat;

import com.jalrovik.common.TraceMaps;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Trace events of binding a third-party account. */
public final class ThirdBindStatistics {
    private ThirdBindStatistics() {
    }

    /** The bind's outcome: "success", or the error message and code. */
    public static Map<String, String> bindResultEvent(String result) {
        HashMap map = TraceMaps.newMap("log_tag", "account_third_bind", 3, "event_id", "third_bind_result");
        map.put("type", "network");
        map.put("result_id", result);
        return Collections.unmodifiableMap(map);
    }
}
