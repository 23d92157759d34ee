/*
 * One process-wide map from a directory name to its path; put replaces any path already stored
 * under that name, and get returns null for an unknown name.
 */
package com.jalrovik.logenv;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The log directories by name (cache, log, push). */
public final class LogDirRegistry {
    private static final LogDirRegistry INSTANCE = new LogDirRegistry();
    private final Map<String, String> dirs = new ConcurrentHashMap<>();

    public static LogDirRegistry getInstance() {
        return INSTANCE;
    }

    public void put(String name, String dir) {
        dirs.put(name, dir);
    }

    public String get(String name) {
        return dirs.get(name);
    }
}
