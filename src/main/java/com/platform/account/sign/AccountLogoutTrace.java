/*
 * Turns account-logout steps into flat string maps for event tracking. Each public static builder
 * starts a fresh HashMap, writes a fixed event_id and the shared log_tag account_logout, copies
 * its arguments under fixed keys through the private put helper, and returns a read-only view. The
 * builders share no state, so they can be called in any order and from any thread, and each call
 * yields a new map. Argument values go in as their String.valueOf text, except source-info
 * objects, which put leaves out entirely.
 */
package com.platform.account.sign;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the "account_logout" tracking event maps; each result is unmodifiable.
 */
public final class AccountLogoutTrace {

    /**
     * Private and empty so the class is reached only through its static builders and is never
     * instantiated from outside.
     */
    private AccountLogoutTrace() {
    }

    /**
     * Example: exitProtectDialog(3, true) yields event_id=exit_protect_dialog,
     * log_tag=account_logout, from_id="3" and value2="true", four entries in all.
     */
    public static Map<String, String> exitProtectDialog(Object p0, Object p1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "exit_protect_dialog");
        map.put("log_tag", "account_logout");
        put(map, "from_id", p0);
        put(map, "value2", p1);
        // The backing HashMap never leaves this method, so nobody can change the returned view,
        // and a caller's put on it throws UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> exitProtectDialogBtn(Object p0, Object p1, Object p2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "exit_protect_dialog_btn");
        map.put("log_tag", "account_logout");
        put(map, "from_id", p0);
        put(map, "value2", p1);
        put(map, "value3", p2);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Takes no arguments, so the map holds just the two fixed entries, event_id and log_tag.
     */
    public static Map<String, String> protectRemoveStart() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "protect_remove_start");
        map.put("log_tag", "account_logout");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Keys mix numbered and named slots: p0 goes to value1, p1 to error_message and p2 to value3,
     * so an argument's position alone decides its key.
     */
    public static Map<String, String> protectRemoveResult(Object p0, Object p1, Object p2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "protect_remove_result");
        map.put("log_tag", "account_logout");
        put(map, "value1", p0);
        put(map, "error_message", p1);
        put(map, "value3", p2);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> jumpBindByBusinessType(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "jump_bind_by_business_type");
        map.put("log_tag", "account_logout");
        put(map, "value1", p0);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> exitAccountCloudDataBtn(Object p0, Object p1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "exit_account_cloud_data_btn");
        map.put("log_tag", "account_logout");
        put(map, "from_id", p0);
        put(map, "value2", p1);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> logoutOnClick(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "logout_on_click");
        map.put("log_tag", "account_logout");
        put(map, "value1", p0);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> exitAccountFirstCancelBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "exit_account_first_cancel_btn");
        map.put("log_tag", "account_logout");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> exitAccountCloudData(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "exit_account_cloud_data");
        map.put("log_tag", "account_logout");
        put(map, "from_id", p0);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Shares its key layout with verifyReslut below (value1, error_code, error_msg), so only
     * event_id tells the two events apart.
     */
    public static Map<String, String> completeResult(Object p0, Object p1, Object p2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "complete_result");
        map.put("log_tag", "account_logout");
        put(map, "value1", p0);
        put(map, "error_code", p1);
        put(map, "error_msg", p2);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> verifyReslut(Object p0, Object p1, Object p2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_reslut");
        map.put("log_tag", "account_logout");
        put(map, "value1", p0);
        put(map, "error_code", p1);
        put(map, "error_msg", p2);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> findPhoneStart(Object p0, Object p1, Object p2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "find_phone_start");
        map.put("log_tag", "account_logout");
        put(map, "value1", p0);
        put(map, "value2", p1);
        put(map, "value3", p2);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The five arguments map in order to free_password, value2, value3, clear_data and from_id;
     * from_id comes last here, while exitProtectDialog takes it first.
     */
    public static Map<String, String> exitEntrance(Object p0, Object p1, Object p2, Object p3, Object p4) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "exit_entrance");
        map.put("log_tag", "account_logout");
        put(map, "free_password", p0);
        put(map, "value2", p1);
        put(map, "value3", p2);
        put(map, "clear_data", p3);
        put(map, "from_id", p4);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> protectCheckStart() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "protect_check_start");
        map.put("log_tag", "account_logout");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Example: protectCheckResult(null, "a", 0, x), where x is an AcSourceInfo, gives
     * value1="null", value2="a", code="0" and no value4 key, five entries in all.
     */
    public static Map<String, String> protectCheckResult(Object p0, Object p1, Object p2, Object p3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "protect_check_result");
        map.put("log_tag", "account_logout");
        put(map, "value1", p0);
        put(map, "value2", p1);
        put(map, "code", p2);
        put(map, "value4", p3);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> completeStart(Object p0, Object p1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "complete_start");
        map.put("log_tag", "account_logout");
        put(map, "value1", p0);
        put(map, "value2", p1);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> verifyStart(Object p0, Object p1, Object p2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_start");
        map.put("log_tag", "account_logout");
        put(map, "value1", p0);
        put(map, "value2", p1);
        put(map, "value3", p2);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> findPhoneResult(Object p0, Object p1, Object p2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "find_phone_result");
        map.put("log_tag", "account_logout");
        put(map, "value1", p0);
        put(map, "value2", p1);
        put(map, "value3", p2);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> apiRequest(Object p0, Object p1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "api_request");
        map.put("log_tag", "account_logout");
        put(map, "value1", p0);
        put(map, "value2", p1);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Pairs with apiRequest: both write p0 under value1, but here p1 goes under code and p2 under
     * error_msg rather than value2.
     */
    public static Map<String, String> apiResponse(Object p0, Object p1, Object p2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "api_response");
        map.put("log_tag", "account_logout");
        put(map, "value1", p0);
        put(map, "code", p1);
        put(map, "error_msg", p2);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Writes only value1, and a null p0 still yields a value1 entry holding the text "null".
     */
    public static Map<String, String> clearData(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "clear_data");
        map.put("log_tag", "account_logout");
        put(map, "value1", p0);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Writes the String.valueOf text of value, so null becomes the four-letter string "null" and
     * numbers or booleans become their usual text. A value that is an AcSourceInfo or a
     * LoginRegisterSourceInfo is skipped and its key stays absent, so the map's size depends on
     * the argument types.
     */
    private static void put(Map<String, String> map, String key, Object value) {
        if (!(value instanceof AcSourceInfo) && !(value instanceof LoginRegisterSourceInfo)) {
            map.put(key, String.valueOf(value));
        }
    }
}
