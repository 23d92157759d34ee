/*
 * Holds a sign-in outcome as an immutable value: a success flag and three separate error codes for
 * the business, inner and server layers.
 */
package com.platform.account.signin.entity;

/**
 * The outcome of a sign-in, posted to the screens that wait for it.
 */
public class AcLoginResult {
    private final boolean success;
    private final int bizErrorCode;
    private final int innerErrorCode;
    private final int serverErrorCode;

    /**
     * No check ties the codes to the flag; a success result keeps whatever codes it is given.
     */
    public AcLoginResult(boolean success, int bizErrorCode, int innerErrorCode, int serverErrorCode) {
        this.success = success;
        this.bizErrorCode = bizErrorCode;
        this.innerErrorCode = innerErrorCode;
        this.serverErrorCode = serverErrorCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getBizErrorCode() {
        return bizErrorCode;
    }

    public int getInnerErrorCode() {
        return innerErrorCode;
    }

    public int getServerErrorCode() {
        return serverErrorCode;
    }
}
