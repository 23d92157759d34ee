/*
 * Static factories for technology events named after resource handling, an online devices list
 * click, activity result registration, the self card, the avatar image and a user setting row.
 * Each fills a fresh map with event_id, its positional params or trace_id, and the shared log_tag,
 * then wraps it read-only; nothing is kept between calls.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the "technology" tracking event maps; each result is unmodifiable. */
public class TechnologyTrace {

    private TechnologyTrace() {
    }

    @NonNull
    public static Map<String, String> handleResource(String param1, String param2) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "handle_resource");
        map.put("param1", param1);
        map.put("param2", param2);
        map.put("log_tag", "technology");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> onlineDevicesAdapterClick(String param1, String param2, String param3) {
        // Five entries with capacity 6: the table rounds up to 8 with threshold 6, so adding
        // param3 does not resize.
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "online_devices_adapter_click");
        map.put("param1", param1);
        map.put("param2", param2);
        map.put("param3", param3);
        map.put("log_tag", "technology");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The only factory here keyed trace_id rather than paramN. Its three entries reach, but do not
     * pass, the threshold of 3 that capacity 4 gives, so no resize happens.
     */
    @NonNull
    public static Map<String, String> registerForActivityResult(String traceId) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "register_for_activity_result");
        map.put("trace_id", traceId);
        map.put("log_tag", "technology");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selfPageSelfCard(String param1, String param2) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "self_page_self_card");
        map.put("param1", param1);
        map.put("param2", param2);
        map.put("log_tag", "technology");
        return Collections.unmodifiableMap(map);
    }

    /**
     * A single param1. A null argument is stored as a null value, not dropped, so the key is
     * always present.
     */
    @NonNull
    public static Map<String, String> userAvatarImgClick(String param1) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "user_avatar_img_click");
        map.put("param1", param1);
        map.put("log_tag", "technology");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> userSettingBodyClick(String param1, String param2, String param3) {
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "user_setting_body_click");
        map.put("param1", param1);
        map.put("param2", param2);
        map.put("param3", param3);
        map.put("log_tag", "technology");
        return Collections.unmodifiableMap(map);
    }
}
