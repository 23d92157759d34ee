/*
 * Pairs the completion step's chain error with the optional server answer, and reads the
 * completion URL through a null check so a result without data can still be queried.
 */
package com.platform.account.sign.chain.complete.bean;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * The outcome of the completion step: its chain error and, on success, the server's answer.
 */
public class LoginRegisterCompleteResult {
    private final LoginRegisterChainError loginRegisterChainError;
    private final LoginRegisterCompleteData data;

    /**
     * No answer data, so getCompletionUrl returns null.
     */
    public LoginRegisterCompleteResult(LoginRegisterChainError loginRegisterChainError) {
        this(loginRegisterChainError, null);
    }

    public LoginRegisterCompleteResult(LoginRegisterChainError loginRegisterChainError, LoginRegisterCompleteData data) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.data = data;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    /**
     * Null both when no data was given and when the data holds no URL.
     */
    public String getCompletionUrl() {
        return data == null ? null : data.completionUrl;
    }
}
