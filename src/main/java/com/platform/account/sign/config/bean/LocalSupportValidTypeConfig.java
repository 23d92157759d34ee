package com.platform.account.sign.config.bean;

/**
 * The valid types (password, verification code) a way in supports on this client; when
 * checkLocalValidType is false the server's list is not checked against it.
 */
public class LocalSupportValidTypeConfig {
    private final boolean checkLocalValidType;
    private final String[] supportValidTypes;

    public LocalSupportValidTypeConfig(boolean checkLocalValidType, String[] supportValidTypes) {
        this.checkLocalValidType = checkLocalValidType;
        this.supportValidTypes = supportValidTypes == null ? new String[0] : supportValidTypes;
    }

    public boolean isCheckLocalValidType() {
        return checkLocalValidType;
    }

    public String[] getSupportValidTypes() {
        return supportValidTypes;
    }
}
