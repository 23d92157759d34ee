/*
 * Turns four values into a fixed "deeplink" event map, converting each to text and leaving out
 * source-info objects.
 */
package com.platform.account.deeplink;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the "deeplink" tracking event maps; each result is unmodifiable.
 */
public final class DeeplinkTrace {

    private DeeplinkTrace() {
    }

    public static Map<String, String> deeplink(Object p0, Object p1, Object p2, Object p3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "deeplink");
        map.put("log_tag", "deeplink");
        put(map, "uri", p0);
        put(map, "value2", p1);
        put(map, "string", p2);
        put(map, "stack_trace_string", p3);
        // Wrapped so callers cannot add or change entries after the event is built.
        return Collections.unmodifiableMap(map);
    }

    private static void put(Map<String, String> map, String key, Object value) {
        // AcSourceInfo and LoginRegisterSourceInfo values leave the key out; anything else, null
        // included, is stored through String.valueOf, so null becomes "null".
        if (!(value instanceof AcSourceInfo) && !(value instanceof LoginRegisterSourceInfo)) {
            map.put(key, String.valueOf(value));
        }
    }
}
