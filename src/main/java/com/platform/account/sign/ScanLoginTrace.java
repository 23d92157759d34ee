/*
 * Builds read-only tracking maps for scan-login steps. Every builder here takes no arguments and
 * returns a fresh two-entry map of event_id and log_tag scan_login, so calls share no state and
 * may come in any order.
 */
package com.platform.account.sign;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the "scan_login" tracking event maps; each result is unmodifiable.
 */
public final class ScanLoginTrace {

    private ScanLoginTrace() {
    }

    /**
     * Each call makes a new map, so two scanPage events never share an instance.
     */
    public static Map<String, String> scanPage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "scan_page");
        map.put("log_tag", "scan_login");
        // The view is read-only and its backing map stays local, so the event cannot change once
        // it is returned.
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> generateClick() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "generate_click");
        map.put("log_tag", "scan_login");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> scanConfirmPage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "scan_confirm_page");
        map.put("log_tag", "scan_login");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> confirmCancel() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "confirm_cancel");
        map.put("log_tag", "scan_login");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> confirmReturn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "confirm_return");
        map.put("log_tag", "scan_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The event_id here is the bare word login, so only log_tag scan_login sets it apart from a
     * same-named event under another tag.
     */
    public static Map<String, String> login() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login");
        map.put("log_tag", "scan_login");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> cancelQr() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "cancel_qr");
        map.put("log_tag", "scan_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Like the rest of the builders, it yields only event_id jump_security and log_tag scan_login.
     */
    public static Map<String, String> jumpSecurity() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "jump_security");
        map.put("log_tag", "scan_login");
        return Collections.unmodifiableMap(map);
    }

    private static void put(Map<String, String> map, String key, Object value) {
        if (!(value instanceof AcSourceInfo) && !(value instanceof LoginRegisterSourceInfo)) {
            map.put(key, String.valueOf(value));
        }
    }
}
