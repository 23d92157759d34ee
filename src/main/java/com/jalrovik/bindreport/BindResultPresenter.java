package com.jalrovik.bindreport;

import com.jalrovik.verifyreport.VerifyResultPresenter;

import java.util.Map;

/**
 * Account log events of the captcha dialog of the safety binding (log tag guarder_bind): its cancel and
 * its result, beside the view event that GetCaptchaExecutor builds itself.
 */
public final class BindResultPresenter {
    private BindResultPresenter() {
    }

    public static Map<String, String> buildCancelParams(String scene, String packages) {
        return VerifyResultPresenter.build("click", "cancel", scene, packages, "guarder_bind");
    }

    public static Map<String, String> buildResultParams(String scene, String result, String packages) {
        return VerifyResultPresenter.build("result", result, scene, packages, "guarder_bind");
    }
}
