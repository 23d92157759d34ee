/*
 * Each method makes a new HashMap on every call, so no two events share a map. A caller that adds
 * keys must copy the result first, because put on the wrapped map throws
 * UnsupportedOperationException.
 */
package com.platform.account.sign;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the "account_fd_login" tracking event maps of the find-phone login; each result is
 * unmodifiable.
 */
public final class AccountFdLoginTrace {

    private AccountFdLoginTrace() {
    }

    public static Map<String, String> fpProviderNull() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "fp_provider_null");
        map.put("log_tag", "account_fd_login");
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> fpQueryAcnameRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "fp_query_acname_request");
        map.put("log_tag", "account_fd_login");
        // Only the two network events carry type; fpProviderNull has just event_id and log_tag.
        map.put("type", "network");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The strings go in as given, nulls included, because HashMap takes null values; the order is
     * resultId, errorCode, errorMsg.
     */
    public static Map<String, String> fpQueryAcnameResponse(String resultId, String errorCode, String errorMsg) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "fp_query_acname_response");
        map.put("log_tag", "account_fd_login");
        map.put("type", "network");
        map.put("result_id", resultId);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }
}
