package com.jalrovik.tracemap;

import com.jalrovik.common.TraceMaps;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the sign-in chain's validation step.
 */
public final class TraceMapBuilder {

    private TraceMapBuilder() {
    }

    /** The validation request starts, or cannot start: the types, the result and why it failed. */
    public static Map<String, String> buildValidStart(String mainType, String verifyType, String resultId, String errorMsg) {
        HashMap<String, String> map = TraceMaps.newMap("log_tag", "account_login_register", 7, "event_id", "valid_start");
        map.put("type", "network");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("result_id", resultId);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }
}
