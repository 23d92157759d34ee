package com.platform.account.base.safecheck;

/**
 * The outcome of a device safety check: whether it may go on, the device token to send, and why
 * it failed.
 */
public class AcSafeCheckResult {
    private boolean success;
    private String deviceToken;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
