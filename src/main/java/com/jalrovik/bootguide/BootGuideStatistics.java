/*
 * Writes each boot guide event as one debug log line under a single tag; nothing is sent anywhere
 * else.
 */
package com.jalrovik.bootguide;

import com.jalrovik.utils.LogUtils;

import java.util.Map;

/** The boot guide's statistics events, written to the log. */
public final class BootGuideStatistics {
    private static final String TAG = "BootGuideStatistics";

    private BootGuideStatistics() {
    }

    public static void trackSwitchClick(String switchName, boolean checked) {
        LogUtils.debug(TAG, "switch_click name=" + switchName + " checked=" + checked);
    }

    /**
     * The extra map is printed through its toString, such as the config_loaded and switches_shown
     * flags.
     */
    public static void trackResult(int clickType, Map<String, String> extra) {
        LogUtils.debug(TAG, "result clickType=" + clickType + " extra=" + extra);
    }

    public static void trackPageShow(boolean show, long durationMillis) {
        LogUtils.debug(TAG, "page_show show=" + show + " duration=" + durationMillis);
    }
}
