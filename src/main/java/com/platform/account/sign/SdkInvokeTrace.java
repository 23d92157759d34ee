package com.platform.account.sign;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the "sdk_invoke" tracking event maps of calls that other apps make through the SDK; each
 * result is unmodifiable.
 */
public final class SdkInvokeTrace {

    private SdkInvokeTrace() {
    }

    public static Map<String, String> entry(String params, String sdkVersion) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "sdk_entry");
        map.put("log_tag", "sdk_invoke");
        map.put("params", params);
        map.put("sdk_version", sdkVersion);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> exit(String params, String sdkVersion, String resultId, String errorCode,
                                           String errorMsg) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "sdk_exit");
        map.put("log_tag", "sdk_invoke");
        map.put("params", params);
        map.put("sdk_version", sdkVersion);
        map.put("result_id", resultId);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /** The exit of a call that ended in the page, with why it ended. */
    public static Map<String, String> exit(String exitCode) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "sdk_exit");
        map.put("log_tag", "sdk_invoke");
        map.put("exit_code", exitCode);
        return Collections.unmodifiableMap(map);
    }
}
