package com.platform.account.sign.common.bean;

/**
 * Account states the server reports after validation that stop a normal sign-in.
 */
public enum AccountStatusType {
    SELF_FREEZE("SELF_FREEZE"),
    DENIED("DENIED"),
    AUDITING("AUDITING");

    private final String accountStatus;

    AccountStatusType(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAccountStatus() {
        return accountStatus;
    }
}
