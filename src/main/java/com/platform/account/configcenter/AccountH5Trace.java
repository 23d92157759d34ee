/*
 * Builds fixed-shape tracking maps. Each method stamps its event_id and the account_h5 log tag,
 * then adds its arguments as strings through put, and the map it returns cannot be modified.
 */
package com.platform.account.configcenter;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the "account_h5" tracking event maps; each result is unmodifiable.
 */
public final class AccountH5Trace {

    private AccountH5Trace() {
    }

    public static Map<String, String> getUrlRequest(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "get_url_request");
        map.put("log_tag", "account_h5");
        put(map, "scene", p0);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> getUrlResponse(Object p0, Object p1, Object p2, Object p3, Object p4) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "get_url_response");
        map.put("log_tag", "account_h5");
        put(map, "result", p0);
        put(map, "code", p1);
        put(map, "msg", p2);
        put(map, "ver_engine_type", p3);
        put(map, "verification_url", p4);
        return Collections.unmodifiableMap(map);
    }

    private static void put(Map<String, String> map, String key, Object value) {
        // Source-info objects are left out entirely rather than turned into text, so their key is
        // absent. A null becomes the text "null", e.g. getUrlRequest(null) gives scene=null.
        if (!(value instanceof AcSourceInfo) && !(value instanceof LoginRegisterSourceInfo)) {
            map.put(key, String.valueOf(value));
        }
    }
}
