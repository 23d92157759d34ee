/*
 * Builds the tracking maps for sending a family invite: a failure, a finished send, and the send
 * itself. Each carries event_id, t_a_g and log_tag with the same log_tag, plus one to three param
 * fields.
 */
package com.platform.account.family;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the "ac_family_send_invite" tracking event maps; each result is unmodifiable. */
public class AcFamilySendInviteTrace {

    private AcFamilySendInviteTrace() {
    }

    @NonNull
    public static Map<String, String> failStatistics(String param1, String tAG) {
        // Capacity 5 for four entries gives a table of 8 with threshold 6, so no resize.
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "fail_statistics");
        map.put("param1", param1);
        map.put("t_a_g", tAG);
        map.put("log_tag", "ac_family_send_invite");
        // Callers can't change the map; a null argument stays as a null value.
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> sendDoneStatistics(String param1, String tAG) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "send_done_statistics");
        map.put("param1", param1);
        map.put("t_a_g", tAG);
        map.put("log_tag", "ac_family_send_invite");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> sendInvite(String param1, String param2, String param3, String tAG) {
        // Capacity 7 for six entries still gives a table of 8 with threshold 6; the sixth put
        // reaches but does not pass it.
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "send_invite");
        map.put("param1", param1);
        map.put("param2", param2);
        map.put("param3", param3);
        map.put("t_a_g", tAG);
        map.put("log_tag", "ac_family_send_invite");
        return Collections.unmodifiableMap(map);
    }
}
