/*
 * Builds the tracking maps for accepting or ignoring a family invite from the invite list; both
 * carry event_id, param1, role_type, t_a_g and log_tag.
 */
package com.platform.account.family;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the "ac_family_send_invite_list" tracking event maps; each result is unmodifiable. */
public class AcFamilySendInviteListTrace {

    private AcFamilySendInviteListTrace() {
    }

    @NonNull
    public static Map<String, String> acceptInvite(String param1, String roleType, String tAG) {
        // Capacity 6 for five entries rounds up to a table of 8 with threshold 6, so the puts
        // never resize it.
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "accept_invite");
        map.put("param1", param1);
        map.put("role_type", roleType);
        map.put("t_a_g", tAG);
        map.put("log_tag", "ac_family_send_invite_list");
        // Callers can't add or change keys; a null argument stays as a null value.
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> ignoreInvite(String param1, String roleType, String tAG) {
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "ignore_invite");
        map.put("param1", param1);
        map.put("role_type", roleType);
        map.put("t_a_g", tAG);
        map.put("log_tag", "ac_family_send_invite_list");
        return Collections.unmodifiableMap(map);
    }
}
