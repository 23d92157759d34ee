package com.normelia.fido2sdk;

/**
 * A failed FIDO2 request, with its {@link Fido2SdkStatus} code.
 */
public class Fido2Exception extends Exception {
    private final int code;

    public Fido2Exception(String message) {
        this(Fido2SdkStatus.SDK_ERROR.getCode(), message);
    }

    public Fido2Exception(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
