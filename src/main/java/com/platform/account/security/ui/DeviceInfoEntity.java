package com.platform.account.security.ui;

/**
 * This device's sign-in state, read by the login record detail page.
 */
public final class DeviceInfoEntity {
    private final DetailLoginType localLoginStatus;

    public DeviceInfoEntity(DetailLoginType localLoginStatus) {
        this.localLoginStatus = localLoginStatus;
    }

    public boolean isValid() {
        return localLoginStatus != null;
    }

    public DetailLoginType getLocalLoginStatus() {
        return localLoginStatus;
    }
}
