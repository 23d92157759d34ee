/*
 * Static factories for my_info events: a page view with two free parameters, the omoji button, and
 * an ability button that carries a service name, node id, label status and a fourth value. Every
 * result is a new read-only map holding event_id and log_tag beside those values.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the "my_info" tracking event maps; each result is unmodifiable. */
public class MyInfoTrace {

    private MyInfoTrace() {
    }

    @NonNull
    public static Map<String, String> abilityBtn(String serviceName, String nodeId, String labelStatus, String param4) {
        // HashMap keeps null values, so a null argument still produces its key, mapped to null.
        // Capacity 7 becomes a table of 8 with threshold 6, enough for these six entries.
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "ability_btn");
        map.put("service_name", serviceName);
        map.put("node_id", nodeId);
        map.put("label_status", labelStatus);
        map.put("param4", param4);
        map.put("log_tag", "my_info");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> omojiBtn() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "omoji_btn");
        map.put("log_tag", "my_info");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> page(String param1, String param2) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "page");
        map.put("param1", param1);
        map.put("param2", param2);
        map.put("log_tag", "my_info");
        return Collections.unmodifiableMap(map);
    }
}
