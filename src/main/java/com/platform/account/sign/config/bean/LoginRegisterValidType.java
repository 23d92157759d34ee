package com.platform.account.sign.config.bean;

/**
 * How a sign-in is proven: by password or by a verification code.
 */
public enum LoginRegisterValidType {
    PASSWORD("password"),
    VERIFICATIONCODE("verificationCode");

    private final String type;

    LoginRegisterValidType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
