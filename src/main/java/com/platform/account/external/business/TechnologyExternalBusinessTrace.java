/*
 * Builds tracing data for a find-phone service connection as a string map. A fixed method id, a
 * log tag and an empty event id are combined with the caller's result, class name and status. The
 * map is wrapped as unmodifiable before it is returned, so callers cannot change it.
 */
package com.platform.account.external.business;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 技术外逻辑跟踪
 */
public class TechnologyExternalBusinessTrace {

    private TechnologyExternalBusinessTrace() {
    }

    /**
     * 服务
     *
     * @param className 服务类名
     * @param status    状态
     */
    public static @NonNull
    Map<String, String> findPhoneServiceConnect(@NonNull String result, @NonNull String className, @NonNull String status) {
        Map<String, String> stringStringMap = new HashMap<>(6);
        stringStringMap.put("method_id", "find_phone_service_connect");
        stringStringMap.put("log_tag", "106");
        stringStringMap.put("event_id", "");
        stringStringMap.put("result", result);
        stringStringMap.put("className", className);
        stringStringMap.put("status", status);
        return Collections.unmodifiableMap(stringStringMap);
    }
}
