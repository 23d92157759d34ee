package com.platform.account.sign.logout.data;

/**
 * The result of one logout step: whether the chain goes on to the next step, whether the logout
 * screen is to be closed, and a code and message for the trace.
 */
public class AcLogoutStepResult {
    private final boolean needNext;
    private boolean needFinish;
    private final int code;
    private final String msg;

    public AcLogoutStepResult(boolean needNext, boolean needFinish, int code, String msg) {
        this.needNext = needNext;
        this.needFinish = needFinish;
        this.code = code;
        this.msg = msg;
    }

    public boolean isNeedNext() {
        return needNext;
    }

    public boolean isNeedFinish() {
        return needFinish;
    }

    public void setNeedFinish(boolean needFinish) {
        this.needFinish = needFinish;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
