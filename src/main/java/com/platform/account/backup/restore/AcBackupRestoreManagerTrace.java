/*
 * Each factory builds a fresh map with event_id, log_tag "backup_restore" and a type, which is
 * "error" only for restoreError and "background" otherwise. It adds its arguments through put and
 * wraps the map as unmodifiable. Callers therefore get independent maps that throw
 * UnsupportedOperationException on any change.
 */
package com.platform.account.backup.restore;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the "backup_restore" tracking event maps; each result is unmodifiable.
 */
public final class AcBackupRestoreManagerTrace {

    /**
     * The class has only static factories, and no instance is ever made.
     */
    private AcBackupRestoreManagerTrace() {
    }

    public static Map<String, String> backupStart() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "backup_start");
        map.put("log_tag", "backup_restore");
        map.put("type", "background");
        return Collections.unmodifiableMap(map);
    }

    /**
     * p0 is stored under "uri" as the text String.valueOf gives for it, whatever its type.
     */
    public static Map<String, String> backupEnd(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "backup_end");
        map.put("log_tag", "backup_restore");
        map.put("type", "background");
        put(map, "uri", p0);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> cleanStart() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "clean_start");
        map.put("log_tag", "backup_restore");
        map.put("type", "background");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> cleanEnd(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "clean_end");
        map.put("log_tag", "backup_restore");
        map.put("type", "background");
        put(map, "uri", p0);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> restoreStart() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "restore_start");
        map.put("log_tag", "backup_restore");
        map.put("type", "background");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> restoreEnd(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "restore_end");
        map.put("log_tag", "backup_restore");
        map.put("type", "background");
        put(map, "uri", p0);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Both values are stored as text: restoreError(404, "timeout") gives error_code "404" and
     * error_msg "timeout".
     */
    public static Map<String, String> restoreError(Object p0, Object p1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "restore_error");
        map.put("log_tag", "backup_restore");
        map.put("type", "error");
        put(map, "error_code", p0);
        put(map, "error_msg", p1);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Skips the key entirely when the value is a source-info object, so such an argument leaves
     * the event without that key instead of writing its object text.
     */
    private static void put(Map<String, String> map, String key, Object value) {
        if (!(value instanceof AcSourceInfo) && !(value instanceof LoginRegisterSourceInfo)) {
            // String.valueOf turns null into the text "null", so a null argument still adds the
            // key: cleanEnd(null) gives uri "null".
            map.put(key, String.valueOf(value));
        }
    }
}
