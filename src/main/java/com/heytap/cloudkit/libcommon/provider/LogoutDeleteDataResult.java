package com.heytap.cloudkit.libcommon.provider;

/** The outcome of deleting the cloud data at logout: 0 and an empty message when it went well. */
public class LogoutDeleteDataResult {
    public final int code;
    public final String message;

    public LogoutDeleteDataResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
