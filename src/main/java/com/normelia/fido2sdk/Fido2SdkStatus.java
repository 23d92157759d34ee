package com.normelia.fido2sdk;

/**
 * Result codes of the FIDO2 SDK that a request can end with.
 */
public enum Fido2SdkStatus {
    SDK_ERROR(1001, "sdk error"),
    ERROR_REQUEST_PARAMETER(1002, "request parameter error"),
    ERROR_REQUEST_CONVERT(1003, "request convert error"),
    NO_SUPPORT(1004, "not supported"),
    TIMEOUT(1005, "timeout");

    private final int code;
    private final String message;

    Fido2SdkStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The status message followed by what went wrong.
     */
    public String getMessage(String detail) {
        return message + ": " + detail;
    }
}
