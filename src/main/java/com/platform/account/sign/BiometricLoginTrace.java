/*
 * Builds flat string maps for tracking the steps of biometric login: record requests and
 * responses, crypto and key handling, prompt and validation results, and account-switch buttons.
 * Each public static builder creates its own HashMap, sets event_id and the log_tag
 * account_biometric, passes any arguments through put, and returns a read-only view. Because
 * nothing is shared between calls, builders may run in any order and concurrently. Many builders
 * take no arguments and so return just the two fixed entries.
 */
package com.platform.account.sign;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the "account_biometric" tracking event maps; each result is unmodifiable.
 */
public final class BiometricLoginTrace {

    /**
     * Private and empty so that the class is used only through its static builders.
     */
    private BiometricLoginTrace() {
    }

    /**
     * Like every other no-argument builder in this class, it returns a two-entry map holding only
     * event_id and log_tag.
     */
    public static Map<String, String> bioLocalRecordRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_local_record_request");
        map.put("log_tag", "account_biometric");
        // The wrapped HashMap is local and never escapes, so the event cannot change after it is
        // returned.
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioRemoteRecordRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_remote_record_request");
        map.put("log_tag", "account_biometric");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Example: bioRemoteRecordResponse(false, "timeout", 500) gives value1="false",
     * net_message="timeout" and code="500", five entries with the fixed pair.
     */
    public static Map<String, String> bioRemoteRecordResponse(Object p0, Object p1, Object p2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_remote_record_response");
        map.put("log_tag", "account_biometric");
        put(map, "value1", p0);
        put(map, "net_message", p1);
        put(map, "code", p2);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioRemoteRecordError(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_remote_record_error");
        map.put("log_tag", "account_biometric");
        put(map, "value1", p0);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioLocalRecordError() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_local_record_error");
        map.put("log_tag", "account_biometric");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> changeAccountPage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "change_account_page");
        map.put("log_tag", "account_biometric");
        return Collections.unmodifiableMap(map);
    }

    /**
     * p0 is stored under show_main_login_register_type_id and p1 under value2; changeAccountBtn
     * below writes the same two keys plus value3.
     */
    public static Map<String, String> loginOtherAccountBtn(Object p0, Object p1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_other_account_btn");
        map.put("log_tag", "account_biometric");
        put(map, "show_main_login_register_type_id", p0);
        put(map, "value2", p1);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> changeAccountBtn(Object p0, Object p1, Object p2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "change_account_btn");
        map.put("log_tag", "account_biometric");
        put(map, "show_main_login_register_type_id", p0);
        put(map, "value2", p1);
        put(map, "value3", p2);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioRecordListResponse(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_record_list_response");
        map.put("log_tag", "account_biometric");
        put(map, "value1", p0);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The four arguments map by position: p0 to value1, p1 to inner_error_msg, p2 to
     * server_error_code and p3 to inner_error_code, so callers must pass them in exactly this
     * order.
     */
    public static Map<String, String> bioLoginValidateResult(Object p0, Object p1, Object p2, Object p3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_login_validate_result");
        map.put("log_tag", "account_biometric");
        put(map, "value1", p0);
        put(map, "inner_error_msg", p1);
        put(map, "server_error_code", p2);
        put(map, "inner_error_code", p3);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioCryptoResponse(Object p0, Object p1, Object p2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_crypto_response");
        map.put("log_tag", "account_biometric");
        put(map, "value1", p0);
        put(map, "value2", p1);
        put(map, "value3", p2);
        return Collections.unmodifiableMap(map);
    }

    /**
     * p1 lands in err_string and p2 in error_code; a null p1 still produces err_string="null"
     * rather than a missing entry.
     */
    public static Map<String, String> bioAuthCallback(Object p0, Object p1, Object p2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_auth_callback");
        map.put("log_tag", "account_biometric");
        put(map, "value1", p0);
        put(map, "err_string", p1);
        put(map, "error_code", p2);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioCryptoRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_crypto_request");
        map.put("log_tag", "account_biometric");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioDecryptKey() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_decrypt_key");
        map.put("log_tag", "account_biometric");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioDecryptKeyError() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_decrypt_key_error");
        map.put("log_tag", "account_biometric");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioEncryptParam() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_encrypt_param");
        map.put("log_tag", "account_biometric");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The five arguments get keys in order: iv, encrypt_key, encrypt_license, encrypt_server_key
     * and decrypt_server_key. Any argument that is a source-info object is left out of the map.
     */
    public static Map<String, String> bioEncryptParamWithData(Object p0, Object p1, Object p2, Object p3, Object p4) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_encrypt_param_with_data");
        map.put("log_tag", "account_biometric");
        put(map, "iv", p0);
        put(map, "encrypt_key", p1);
        put(map, "encrypt_license", p2);
        put(map, "encrypt_server_key", p3);
        put(map, "decrypt_server_key", p4);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioRecordListRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_record_list_request");
        map.put("log_tag", "account_biometric");
        return Collections.unmodifiableMap(map);
    }

    /**
     * value1 carries p0, while bioPromptValidError below takes no argument and so carries only the
     * fixed pair.
     */
    public static Map<String, String> bioPromptValidEnd(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_prompt_valid_end");
        map.put("log_tag", "account_biometric");
        put(map, "value1", p0);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioPromptValidError() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_prompt_valid_error");
        map.put("log_tag", "account_biometric");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioPromptAuth() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_prompt_auth");
        map.put("log_tag", "account_biometric");
        return Collections.unmodifiableMap(map);
    }

    /**
     * p0 is written under the key showing; passing Boolean.TRUE gives showing="true".
     */
    public static Map<String, String> bioLoginValidatePage(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_login_validate_page");
        map.put("log_tag", "account_biometric");
        put(map, "showing", p0);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> bioEncryptParamError() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bio_encrypt_param_error");
        map.put("log_tag", "account_biometric");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Converts value with String.valueOf, so null turns into "null", and skips the entry entirely
     * when value is an AcSourceInfo or a LoginRegisterSourceInfo.
     */
    private static void put(Map<String, String> map, String key, Object value) {
        if (!(value instanceof AcSourceInfo) && !(value instanceof LoginRegisterSourceInfo)) {
            map.put(key, String.valueOf(value));
        }
    }
}
