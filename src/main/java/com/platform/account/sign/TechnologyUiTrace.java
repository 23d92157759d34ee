/*
 * Static factories each fill a fresh HashMap with a fixed event id and the shared log tag, add the
 * caller's values through put, and wrap the map read-only, so the caller cannot add keys to a
 * returned event.
 */
package com.platform.account.sign;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the "technology_ui" tracking event maps; each result is unmodifiable.
 */
public final class TechnologyUiTrace {

    private TechnologyUiTrace() {
    }

    /**
     * Both arguments go through put, so refreshNoLogin(true, null) gives auto_login "true" and
     * show_login_page "null", while a source-info argument leaves its key out.
     */
    public static Map<String, String> refreshNoLogin(Object p0, Object p1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "refresh_no_login");
        map.put("log_tag", "technology_ui");
        put(map, "auto_login", p0);
        put(map, "show_login_page", p1);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Carries only the two fixed keys.
     */
    public static Map<String, String> refreshToLoginFailed() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "refresh_to_login_failed");
        map.put("log_tag", "technology_ui");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> tokenRefresh(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "token_refresh");
        map.put("log_tag", "technology_ui");
        put(map, "value1", p0);
        return Collections.unmodifiableMap(map);
    }

    private static void put(Map<String, String> map, String key, Object value) {
        // Source-info objects are dropped, not written, so their key is absent; any other value,
        // null included, is stored as its String.valueOf text.
        if (!(value instanceof AcSourceInfo) && !(value instanceof LoginRegisterSourceInfo)) {
            map.put(key, String.valueOf(value));
        }
    }
}
