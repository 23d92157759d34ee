package com.platform.account.sign.chain.valid.bean;

/**
 * Where a validation step sends the user to.
 */
public enum ValidRedirectType {
    BROWSER("BROWSER");

    private final String type;

    ValidRedirectType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
