/*
 * Static factory for the login_safe click event: it fills a fresh HashMap with event_id and
 * log_tag, then returns it wrapped read-only so callers cannot add fields.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the "login_safe" tracking event maps; each result is unmodifiable. */
public class LoginSafeTrace {

    private LoginSafeTrace() {
    }

    @NonNull
    public static Map<String, String> click() {
        // Capacity 3 rounds up to a table of 4 with a resize threshold of 3, so the two puts never
        // resize the map.
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "click");
        map.put("log_tag", "login_safe");
        return Collections.unmodifiableMap(map);
    }
}
