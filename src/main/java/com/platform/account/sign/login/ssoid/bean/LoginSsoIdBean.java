package com.platform.account.sign.login.ssoid.bean;

/** The account a password sign-in page signs into: its ssoid and its account name. */
public class LoginSsoIdBean {
    private final String ssoid;
    private final String accountName;

    public LoginSsoIdBean(String ssoid, String accountName) {
        this.ssoid = ssoid;
        this.accountName = accountName;
    }

    public String getSsoId() {
        return ssoid;
    }

    public String getAccountName() {
        return accountName;
    }
}
