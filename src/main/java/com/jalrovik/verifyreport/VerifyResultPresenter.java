package com.jalrovik.verifyreport;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Account log events of the captcha dialog of the safety verification (log tag guarder_verification): its cancel and
 * its result, beside the view event that GetCaptchaExecutor builds itself.
 */
public final class VerifyResultPresenter {
    private VerifyResultPresenter() {
    }

    public static Map<String, String> buildCancelParams(String scene, String packages) {
        return build("click", "cancel", scene, packages, "guarder_verification");
    }

    public static Map<String, String> buildResultParams(String scene, String result, String packages) {
        return build("result", result, scene, packages, "guarder_verification");
    }

    /** The event with the given log tag (BindResultPresenter builds the binding's events with it too). */
    public static Map<String, String> build(String type, String result, String scene, String packages, String logTag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("event_result", result);
        params.put("page_mode", "native_dialog");
        params.put("event_id", "safety_verify_dialog");
        params.put("scene", scene);
        params.put("apppkg", packages);
        params.put("log_tag", logTag);
        return Collections.unmodifiableMap(params);
    }
}
