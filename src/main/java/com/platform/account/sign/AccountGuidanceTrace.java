/*
 * Each method builds a fresh map with event_id and log_tag "account_guidance". Object arguments
 * pass through put, which turns them into text and drops source-info objects. bioCheckRemoteEnd
 * alone adds type "sdk" and stores its strings directly.
 */
package com.platform.account.sign;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the "account_guidance" tracking event maps; each result is unmodifiable.
 */
public final class AccountGuidanceTrace {

    private AccountGuidanceTrace() {
    }

    /**
     * Strings are stored directly, so a null stays a null value here, while the Object methods
     * store the text "null"; errorMsg comes before errorCode.
     */
    public static Map<String, String> bioCheckRemoteEnd(String resultId, String errorMsg, String errorCode, String responseBody) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_check_remote_end");
        map.put("log_tag", "account_guidance");
        map.put("type", "sdk");
        map.put("result_id", resultId);
        map.put("error_msg", errorMsg);
        map.put("error_code", errorCode);
        map.put("responseBody", responseBody);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioBindRemoteStart() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_bind_remote_start");
        map.put("log_tag", "account_guidance");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioBindValidatePage(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_bind_validate_page");
        map.put("log_tag", "account_guidance");
        // A Boolean true is stored as "true".
        put(map, "showing", p0);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioTipDialogClick(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_tip_dialog_click");
        map.put("log_tag", "account_guidance");
        // value1 is a shared key; only event_id tells what it means.
        put(map, "value1", p0);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioGuideError(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_guide_error");
        map.put("log_tag", "account_guidance");
        put(map, "value1", p0);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioGuideStart() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_guide_start");
        map.put("log_tag", "account_guidance");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioCheckRemoteError(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_check_remote_error");
        map.put("log_tag", "account_guidance");
        put(map, "value1", p0);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Four keys are filled in order; an argument that is an AcSourceInfo or
     * LoginRegisterSourceInfo leaves its key absent.
     */
    public static Map<String, String> bioBindValidateResult(Object p0, Object p1, Object p2, Object p3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_bind_validate_result");
        map.put("log_tag", "account_guidance");
        put(map, "value1", p0);
        put(map, "inner_error_msg", p1);
        put(map, "server_error_code", p2);
        put(map, "inner_error_code", p3);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Carries no extra fields, like bioEncryptKey; only event_id tells the two apart.
     */
    public static Map<String, String> bioEncryptKeyError() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_encrypt_key_error");
        map.put("log_tag", "account_guidance");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioTipDialog(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_tip_dialog");
        map.put("log_tag", "account_guidance");
        // This event keys its value scene_trace_tag, while bioTipDialogClick keys its value
        // value1, so readers need both keys.
        put(map, "scene_trace_tag", p0);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioEncryptParam() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_encrypt_param");
        map.put("log_tag", "account_guidance");
        return Collections.unmodifiableMap(map);
    }

    /**
     * For example (false, null, 500) gives value1 "false", net_message "null" and code "500".
     */
    public static Map<String, String> bioBindRemoteEnd(Object p0, Object p1, Object p2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_bind_remote_end");
        map.put("log_tag", "account_guidance");
        put(map, "value1", p0);
        put(map, "net_message", p1);
        put(map, "code", p2);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioCheckChangeStart(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_check_change_start");
        map.put("log_tag", "account_guidance");
        // A null id is stored as the text "null", not left out.
        put(map, "ssoid", p0);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioCheckRemoteStart(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_check_remote_start");
        map.put("log_tag", "account_guidance");
        put(map, "ssoid", p0);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioEncryptKey() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_encrypt_key");
        map.put("log_tag", "account_guidance");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Keyed ssoid, like the check start events.
     */
    public static Map<String, String> bioUpdateBindTimeError(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_update_bind_time_error");
        map.put("log_tag", "account_guidance");
        put(map, "ssoid", p0);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Only the two base keys are set; the matching response event adds value1.
     */
    public static Map<String, String> informationStartReq() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "information_start_req");
        map.put("log_tag", "account_guidance");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> informationStartResp(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "information_start_resp");
        map.put("log_tag", "account_guidance");
        put(map, "value1", p0);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Stores String.valueOf(value), so null becomes "null" and 7 becomes "7". A value of either
     * source-info type is skipped, so the map then has no key at all and its toString text never
     * enters the map.
     */
    private static void put(Map<String, String> map, String key, Object value) {
        if (!(value instanceof AcSourceInfo) && !(value instanceof LoginRegisterSourceInfo)) {
            map.put(key, String.valueOf(value));
        }
    }
}
