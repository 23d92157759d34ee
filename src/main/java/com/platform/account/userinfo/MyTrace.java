package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the "my" tracking event maps; each result is unmodifiable. */
public class MyTrace {

    private MyTrace() {
    }

    @NonNull
    public static Map<String, String> accountPage() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "account_page");
        map.put("log_tag", "my");
        return Collections.unmodifiableMap(map);
    }
}
