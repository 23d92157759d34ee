package com.jalrovik.accessibility;

import com.jalrovik.common.AuthCallbackHelper;

import java.util.Map;

/** Trace events of the user centre's tabs. */
public final class AccessibilityUtil {
    private AccessibilityUtil() {
    }

    /** The click on a tab of the user centre (e.g. "my", the header). */
    public static Map<String, String> tabClickEvent(String tabName) {
        Map<String, String> map = AuthCallbackHelper.newMapWithEntries("event_id", "tab_click", 4, "type", "click");
        map.put("log_tag", "self_page");
        map.put("tab_name", tabName);
        return map;
    }
}
