package com.platform.account.sign.config.bean;

/**
 * The moment a guidance (after-login) chain runs at.
 */
public enum LoginGuidanceTypeId {
    BOOT("BOOT"),
    LOGIN_SUCCESS("LOGIN_SUCCESS"),
    QUICK_REGISTER("QUICK_REGISTER");

    private final String type;

    LoginGuidanceTypeId(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
