/*
 * Returns a new mutable HashMap holding one entry, so callers may add more values before reporting
 * it.
 */
package com.jalrovik.statmap;

import java.util.HashMap;
import java.util.Map;

public final class StatMaps {
    private StatMaps() {
    }

    public static Map<String, String> of(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
