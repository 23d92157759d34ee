package com.platform.account.sign.login.record.bean;

/**
 * What a login match is started with: the account (ssoid or typed account, may be empty), the
 * login type id, and whether matching is enabled for that type.
 */
public class AcMatchParameters {
    private final String account;
    private final String loginType;
    private final boolean matchEnabled;

    public AcMatchParameters(String account, String loginType, boolean matchEnabled) {
        this.account = account;
        this.loginType = loginType;
        this.matchEnabled = matchEnabled;
    }

    public String getAccount() {
        return account;
    }

    public String getLoginType() {
        return loginType;
    }

    public boolean isMatchEnabled() {
        return matchEnabled;
    }
}
