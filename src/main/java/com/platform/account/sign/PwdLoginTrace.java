/*
 * Builds one read-only tracking map, event login_forget_pd under log_tag pwd_login with type
 * click, from three caller strings.
 */
package com.platform.account.sign;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the "pwd_login" tracking event maps; each result is unmodifiable.
 */
public final class PwdLoginTrace {

    private PwdLoginTrace() {
    }

    public static Map<String, String> loginForgetPd(String mainTypeId, String mainValidTypes, String secondTypes) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_forget_pd");
        map.put("log_tag", "pwd_login");
        map.put("type", "click");
        // The strings go in directly, not through a converter, so a null argument stays a null
        // value rather than becoming the text "null".
        map.put("main_type_id", mainTypeId);
        map.put("main_valid_types", mainValidTypes);
        map.put("second_types", secondTypes);
        return Collections.unmodifiableMap(map);
    }
}
