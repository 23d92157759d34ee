/*
 * Each method puts the event id and the shared log tag into a fresh HashMap, adds its arguments
 * under fixed keys, and wraps the map unmodifiable. HashMap accepts null, so a null argument is
 * stored as a null value. Each initial capacity is the entry count plus one.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the "account_passkey_login" tracking event maps; each result is unmodifiable. */
public class AccountPasskeyLoginTrace {

    /**
     * Only static builders, so no instances.
     */
    private AccountPasskeyLoginTrace() {
    }

    @NonNull
    public static Map<String, String> loginPkQrParseImplNull() {
        // Capacity 3 rounds up to a table of 4 with threshold 3, so the two entries never trigger
        // a resize.
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "login_pk_qr_parse_impl_null");
        map.put("log_tag", "account_passkey_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> pkAuthFinalResult(String param1, String errorMsg) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "pk_auth_final_result");
        map.put("param1", param1);
        // Failure text goes under error_msg here, while pkVerifyResult uses msg, so readers must
        // use each event's own key.
        map.put("error_msg", errorMsg);
        map.put("log_tag", "account_passkey_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> pkLaunchVerify() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "pk_launch_verify");
        map.put("log_tag", "account_passkey_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> pkPresenterIproviderNull() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "pk_presenter_iprovider_null");
        map.put("log_tag", "account_passkey_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> pkSafeRegisterImplNull() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "pk_safe_register_impl_null");
        map.put("log_tag", "account_passkey_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> pkVerifyDialog() {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "pk_verify_dialog");
        map.put("log_tag", "account_passkey_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> pkVerifyDialogClick(String param1) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "pk_verify_dialog_click");
        map.put("param1", param1);
        map.put("log_tag", "account_passkey_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> pkVerifyResult(String param1, String msg) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "pk_verify_result");
        map.put("param1", param1);
        // Key msg, not error_msg as in pkAuthFinalResult.
        map.put("msg", msg);
        map.put("log_tag", "account_passkey_login");
        return Collections.unmodifiableMap(map);
    }
}
