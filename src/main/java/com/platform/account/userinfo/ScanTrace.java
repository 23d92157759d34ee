package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the "scan" tracking event maps; each result is unmodifiable. */
public class ScanTrace {

    private ScanTrace() {
    }

    @NonNull
    public static Map<String, String> scanPage() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "scan_page");
        map.put("log_tag", "scan");
        return Collections.unmodifiableMap(map);
    }
}
