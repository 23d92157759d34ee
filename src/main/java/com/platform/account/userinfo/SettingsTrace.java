/*
 * Builds the settings click event as a new unmodifiable map of event_id and log_tag; each call
 * returns its own map, so callers never share or alter one.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the "settings" tracking event maps; each result is unmodifiable. */
public class SettingsTrace {

    private SettingsTrace() {
    }

    @NonNull
    public static Map<String, String> settingsClick() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "settings_click");
        map.put("log_tag", "settings");
        return Collections.unmodifiableMap(map);
    }
}
