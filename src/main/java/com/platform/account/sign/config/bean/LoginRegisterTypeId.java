package com.platform.account.sign.config.bean;

/**
 * The ways in to sign-in and register; the type string is the id the login config uses (as in
 * LoginConfigRepo's local default config: "phone", "email", "ssoid", "findPhone").
 */
public enum LoginRegisterTypeId {
    SCAN("scan"),
    BIOMETRIC("biometric"),
    PHONE("phone"),
    TRAFFIC("traffic"),
    SMS_DOWN("smsDown"),
    SMS_UP("smsUp"),
    EMAIL("email"),
    WECHAT("wechat"),
    KOUKOU("koukou"),
    FACKBOOK("facebook"),
    GOOGLE("google"),
    LINE("line"),
    FIND_PHONE("findPhone"),
    PASSKEY("passkey"),
    GOOGLE_PASSKEY("googlePasskey"),
    SSOID("ssoid"),
    W_AUTH("wAuth"),
    TOKEN_CLONE("tokenClone");

    private final String type;

    LoginRegisterTypeId(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
