package com.jalrovik.traceparams;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Trace parameters of the logout steps' dialogs, read-only as reported. */
public final class TraceParams {
    private TraceParams() {
    }

    /** The wallet card removal prompt: button "1" keep in device, "2" delete, "3" cancel. */
    public static Map<String, String> removeNfcCardDialogParams(String fromId, String button) {
        return nfcCardParams("exit_account_remove_nfc_card_dialog", fromId, button);
    }

    /** The wallet card removal failure prompt: which button was pressed. */
    public static Map<String, String> removeNfcCardFailParams(String fromId, String button) {
        return nfcCardParams("exit_account_remove_nfc_card_fail", fromId, button);
    }

    private static Map<String, String> nfcCardParams(String eventId, String fromId, String button) {
        HashMap<String, String> map = new HashMap<>(8);
        map.put("log_tag", "account_exist");
        map.put("event_id", eventId);
        map.put("type", "click");
        map.put("from_id", fromId);
        map.put("button", button);
        return Collections.unmodifiableMap(map);
    }
}
