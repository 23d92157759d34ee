package com.jalrovik.cache;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** String sets kept in memory by key (the white lists the config centre fetched). */
public final class SetCache {
    private static final Map<String, Set<String>> SETS = new ConcurrentHashMap<>();

    private SetCache() {
    }

    public static void put(String key, Set<String> values) {
        SETS.put(key, new HashSet<>(values));
    }

    public static Set<String> get(String key) {
        Set<String> values = SETS.get(key);
        return values == null ? new HashSet<>() : new HashSet<>(values);
    }

    /** The keys whose set holds value. */
    public static Set<String> keysHolding(String value) {
        Set<String> keys = new HashSet<>();
        for (Map.Entry<String, Set<String>> entry : SETS.entrySet()) {
            if (value != null && entry.getValue().contains(value)) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }
}
