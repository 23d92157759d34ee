/*
 * Builds the account red point click event for set_entry, passing its two parameters through
 * unchanged beside event_id and log_tag in a new read-only map.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the "set_entry" tracking event maps; each result is unmodifiable. */
public class SetEntryTrace {

    private SetEntryTrace() {
    }

    @NonNull
    public static Map<String, String> accountRedpointClick(String param1, String param2) {
        // Four entries fit capacity 5, which becomes a table of 8 with threshold 6.
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "account_redpoint_click");
        map.put("param1", param1);
        map.put("param2", param2);
        map.put("log_tag", "set_entry");
        return Collections.unmodifiableMap(map);
    }
}
