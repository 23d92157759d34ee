/*
 * Wraps the validation step's chain error together with the server's answer, if there is one, and
 * exposes each answer field through a getter that tolerates a missing answer.
 */
package com.platform.account.sign.chain.valid.bean;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * The outcome of the validation step: its chain error and, on success, the server's answer.
 */
public class LoginRegisterValidResult {
    private final LoginRegisterChainError loginRegisterChainError;
    /**
     * Null when the step failed before the server answered; every getter below checks it, so a
     * failed result yields null strings and false flags rather than throwing.
     */
    private final LoginRegisterValidData data;

    /**
     * Used for failures with no answer: a result built from VALID_DATA_NULL alone gives
     * getTicket() null and isRegistered() false.
     */
    public LoginRegisterValidResult(LoginRegisterChainError loginRegisterChainError) {
        this(loginRegisterChainError, null);
    }

    public LoginRegisterValidResult(LoginRegisterChainError loginRegisterChainError, LoginRegisterValidData data) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.data = data;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public boolean isSuccess() {
        return loginRegisterChainError.isSuccess();
    }

    public String getTicket() {
        return data == null ? null : data.ticket;
    }

    public String getAccountName() {
        return data == null ? null : data.accountName;
    }

    public String getAccountStatus() {
        return data == null ? null : data.accountStatus;
    }

    /**
     * A boolean cannot be null, so a missing answer reads as not registered, the same as an answer
     * whose registered flag is false.
     */
    public boolean isRegistered() {
        return data != null && data.registered;
    }

    public boolean isSecondaryAllocation() {
        return data != null && data.secondaryAllocation;
    }

    public String getVerificationUrl() {
        return data == null ? null : data.verificationUrl;
    }

    public String getVerificationId() {
        return data == null ? null : data.verificationId;
    }

    public String getSelfUnfreezeLinkUrl() {
        return data == null ? null : data.selfUnfreezeLinkUrl;
    }
}
