package com.platform.account.sign.config.bean;

/**
 * The ways in to sign-in and register; the type string is the id the login config uses.
 */
public enum LoginRegisterTypeId {
    SCAN("SCAN"),
    BIOMETRIC("BIOMETRIC"),
    PHONE("PHONE"),
    TRAFFIC("TRAFFIC"),
    SMS_DOWN("SMS_DOWN"),
    SMS_UP("SMS_UP"),
    EMAIL("EMAIL"),
    WECHAT("WECHAT"),
    KOUKOU("KOUKOU"),
    FACKBOOK("FACEBOOK"),
    GOOGLE("GOOGLE"),
    LINE("LINE"),
    FIND_PHONE("FIND_PHONE"),
    PASSKEY("PASSKEY"),
    GOOGLE_PASSKEY("GOOGLE_PASSKEY"),
    SSOID("SSOID"),
    W_AUTH("W_AUTH"),
    TOKEN_CLONE("TOKEN_CLONE");

    private final String type;

    LoginRegisterTypeId(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
