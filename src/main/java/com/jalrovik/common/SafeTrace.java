/*
 * Builds trace event maps. Each map starts with the shared log_tag, event_id and type entries,
 * gets its own fields, and is handed out unmodifiable so callers cannot change it.
 */
package com.jalrovik.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the old safe-verification pages: the validate result and the captcha shown on
 * the way.
 */
public final class SafeTrace {
    private SafeTrace() {
    }

    public static Map<String, String> validateResult(String resultId, String code) {
        Map<String, String> map = event("validate_result", "network");
        map.put("result_id", resultId);
        map.put("error_code", code);
        // For example, validateResult("r1", "0") gives five entries: log_tag safe_verification,
        // event_id validate_result, type network, result_id r1, error_code 0.
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> captchaShow(String page) {
        Map<String, String> map = event("captcha", "view");
        map.put("page", page);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> captchaResult(String result) {
        Map<String, String> map = event("captcha_result", "result");
        map.put("result", result);
        return Collections.unmodifiableMap(map);
    }

    private static Map<String, String> event(String eventId, String type) {
        // Capacity 6 fits the at most five entries of any event here without resizing.
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "safe_verification");
        map.put("event_id", eventId);
        map.put("type", type);
        return map;
    }
}
