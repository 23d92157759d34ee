/*
 * Three static factories for the my_guide_install page, its install button and its cancel button.
 * Each call builds a new two-entry map with the same log_tag, so no state passes between calls and
 * they may come in any order.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the "my_guide_install" tracking event maps; each result is unmodifiable. */
public class MyGuideInstallTrace {

    private MyGuideInstallTrace() {
    }

    @NonNull
    public static Map<String, String> cancelBtn() {
        // Capacity 3 becomes a table of 4 with threshold 3, so event_id and log_tag fit without a
        // resize.
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "cancel_btn");
        map.put("log_tag", "my_guide_install");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> installBtn() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "install_btn");
        map.put("log_tag", "my_guide_install");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> page() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "page");
        map.put("log_tag", "my_guide_install");
        return Collections.unmodifiableMap(map);
    }
}
