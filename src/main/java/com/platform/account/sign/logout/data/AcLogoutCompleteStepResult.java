package com.platform.account.sign.logout.data;

/**
 * A logout step result of the complete (free password) step, with the page url it ended on.
 */
public class AcLogoutCompleteStepResult extends AcLogoutStepResult {
    private final String url;

    public AcLogoutCompleteStepResult(boolean needNext, boolean needFinish, int code, String msg, String url) {
        super(needNext, needFinish, code, msg);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
