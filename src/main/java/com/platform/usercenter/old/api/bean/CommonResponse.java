package com.platform.usercenter.old.api.bean;

import androidx.annotation.Keep;

/**
 * The old protocols' answer: success flag, code and message, the data on success and the error
 * on failure.
 */
@Keep
public class CommonResponse<T> {
    private boolean success;
    private int code;
    private String message;
    public T data;
    public ErrorResp error;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** The error's code where there is one, else the top-level code. */
    public int getCode() {
        return error != null && error.code != 0 ? error.code : code;
    }

    /** The error's message where there is one, else the top-level message. */
    public String getMessage() {
        return error != null && error.message != null ? error.message : message;
    }

    @Keep
    public static class ErrorResp {
        public int code;
        public String message;
    }
}
