/*
 * Each method builds a fresh map with the event id, the arguments under fixed keys and the shared
 * log tag, then returns it unmodifiable. A null origin or param2 is kept as a null value.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the "avatar_modification" tracking event maps; each result is unmodifiable. */
public class AvatarModificationTrace {

    private AvatarModificationTrace() {
    }

    @NonNull
    public static Map<String, String> cancelBtn(String origin) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "cancel_btn");
        map.put("origin", origin);
        map.put("log_tag", "avatar_modification");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> modificationSuccess(String origin, String param2) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "modification_success");
        map.put("origin", origin);
        // This event has a param2 key but no param1 key.
        map.put("param2", param2);
        map.put("log_tag", "avatar_modification");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> omojiAvaterBtn(String origin) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "omoji_avater_btn");
        map.put("origin", origin);
        map.put("log_tag", "avatar_modification");
        return Collections.unmodifiableMap(map);
    }
}
