/*
 * Builds read-only tracking maps for the core login and register flow: config loading, loading
 * pages, privacy dialogs and completion steps. Each builder creates a new HashMap, sets event_id
 * and log_tag account_login_register, adds its arguments through put and wraps the map. No state
 * is shared, so builders can be called in any order.
 */
package com.platform.account.sign;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the "account_login_register" tracking event maps; each result is unmodifiable.
 */
public final class LoginRegisterCoreTrace {

    private LoginRegisterCoreTrace() {
    }

    public static Map<String, String> defaultConfigError() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "default_config_error");
        map.put("log_tag", "account_login_register");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Example: loadConfigResult(true, 2, "net", 404, "err", 1200L) gives value1="true",
     * value2="2", value3="net", server_error_code="404", inner_error_msg="err" and
     * request_cost_time="1200", eight entries in all with event_id and log_tag.
     */
    public static Map<String, String> loadConfigResult(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "load_config_result");
        map.put("log_tag", "account_login_register");
        put(map, "value1", p0);
        put(map, "value2", p1);
        put(map, "value3", p2);
        put(map, "server_error_code", p3);
        put(map, "inner_error_msg", p4);
        put(map, "request_cost_time", p5);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> loadingPage(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "loading_page");
        map.put("log_tag", "account_login_register");
        // p0 goes under simple_name as its String.valueOf text, so a null p0 gives
        // simple_name="null".
        put(map, "simple_name", p0);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> loadingPageFinish(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "loading_page_finish");
        map.put("log_tag", "account_login_register");
        // p0 is stored under the key cast as it stands.
        put(map, "cast", p0);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> chooseOtherFail(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "choose_other_fail");
        map.put("log_tag", "account_login_register");
        put(map, "value1", p0);
        return Collections.unmodifiableMap(map);
    }

    /**
     * privacyDialog, privacyDialogBtn, completionPresenterResume and both web completion builders
     * each put p0 under login_register_type_id and p1 under validate_type, so those two keys line
     * up across all five events.
     */
    public static Map<String, String> privacyDialog(Object p0, Object p1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "privacy_dialog");
        map.put("log_tag", "account_login_register");
        put(map, "login_register_type_id", p0);
        put(map, "validate_type", p1);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> privacyDialogBtn(Object p0, Object p1, Object p2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "privacy_dialog_btn");
        map.put("log_tag", "account_login_register");
        put(map, "login_register_type_id", p0);
        put(map, "validate_type", p1);
        put(map, "value3", p2);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> completionPresenterResume(Object p0, Object p1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "completion_presenter_resume");
        map.put("log_tag", "account_login_register");
        put(map, "login_register_type_id", p0);
        put(map, "validate_type", p1);
        return Collections.unmodifiableMap(map);
    }

    /**
     * p2 through p5 go to value3 through value6, one per argument in order; a source-info argument
     * leaves its slot out.
     */
    public static Map<String, String> webCompletionResult(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "web_completion_result");
        map.put("log_tag", "account_login_register");
        put(map, "login_register_type_id", p0);
        put(map, "validate_type", p1);
        put(map, "value3", p2);
        put(map, "value4", p3);
        put(map, "value5", p4);
        put(map, "value6", p5);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> webCompletionStart(Object p0, Object p1, Object p2, Object p3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "web_completion_start");
        map.put("log_tag", "account_login_register");
        put(map, "login_register_type_id", p0);
        put(map, "validate_type", p1);
        put(map, "value3", p2);
        put(map, "value4", p3);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Writes String.valueOf(value), which makes null the text "null", and skips the key when value
     * is an AcSourceInfo or a LoginRegisterSourceInfo.
     */
    private static void put(Map<String, String> map, String key, Object value) {
        if (!(value instanceof AcSourceInfo) && !(value instanceof LoginRegisterSourceInfo)) {
            map.put(key, String.valueOf(value));
        }
    }
}
