package com.jalrovik.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the event maps that traces start from. Written in Java so that Kotlin callers may put
 * nullable values and still hand the map on as a Map of String to String.
 */
public final class TraceMaps {
    private TraceMaps() {
    }

    /** A map sized for capacity entries (the caller adds the rest), holding key1 to value1 and key2 to value2. */
    public static HashMap<String, String> newMap(String key1, String value1, int capacity, String key2, String value2) {
        HashMap<String, String> map = new HashMap<>(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /** A read-only event of the given id alone. */
    public static Map<String, String> eventMap(String eventId) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("event_id", eventId);
        return Collections.unmodifiableMap(map);
    }
}
