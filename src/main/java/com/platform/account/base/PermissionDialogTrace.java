package com.platform.account.base;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the tracking event maps of the permission-denied dialog; each result is unmodifiable. */
public class PermissionDialogTrace {

    private PermissionDialogTrace() {
    }

    /** The dialog was shown for the permission. */
    @NonNull
    public static Map<String, String> permissionGotoSetView(String permission) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "permission_goto_set_view");
        map.put("log_tag", "permission");
        map.put("permission", permission);
        return Collections.unmodifiableMap(map);
    }

    /** The user answered the dialog: "ON" (go to settings), "OFF" or "CANCEL". */
    @NonNull
    public static Map<String, String> permissionGotoSetClick(String permission, String state) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "permission_goto_set_click");
        map.put("log_tag", "permission");
        map.put("permission", permission);
        map.put("state", state);
        return Collections.unmodifiableMap(map);
    }
}
