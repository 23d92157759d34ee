/*
 * Builds read-only tracking maps for token-status and relogin steps: each builder fills a new
 * HashMap with a fixed event_id and a log_tag, adds its arguments through put, and wraps the
 * result.
 */
package com.platform.account.sign;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the "account_token_invalid" tracking event maps; each result is unmodifiable.
 */
public final class AccountTokenInvalidLoginTrace {

    private AccountTokenInvalidLoginTrace() {
    }

    /**
     * p0 goes under code and p1 under value2; requestTokenStatus below uses the same two keys, so
     * only event_id separates the two events.
     */
    public static Map<String, String> queryLocalTokenStatus(Object p0, Object p1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "query_local_token_status");
        map.put("log_tag", "account_token_invalid");
        put(map, "code", p0);
        put(map, "value2", p1);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> requestTokenStatus(Object p0, Object p1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "request_token_status");
        map.put("log_tag", "account_token_invalid");
        put(map, "code", p0);
        put(map, "value2", p1);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> reloginForgetPd() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "relogin_forget_pd");
        map.put("log_tag", "account_token_invalid");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> reloginForgetPdExp() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "relogin_forget_pd_exp");
        map.put("log_tag", "account_token_invalid");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Writes two fixed values besides event_id: log_tag account_login_register and type close.
     * Only p0, stored under inverify_type, comes from the caller.
     */
    public static Map<String, String> reloginDialogClose(Object p0) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "relogin_dialog");
        map.put("log_tag", "account_login_register");
        map.put("type", "close");
        put(map, "inverify_type", p0);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Stores String.valueOf(value), which turns null into "null", and leaves the key out when
     * value is an AcSourceInfo or a LoginRegisterSourceInfo.
     */
    private static void put(Map<String, String> map, String key, Object value) {
        if (!(value instanceof AcSourceInfo) && !(value instanceof LoginRegisterSourceInfo)) {
            map.put(key, String.valueOf(value));
        }
    }
}
