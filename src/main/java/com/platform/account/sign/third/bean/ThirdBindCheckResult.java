/*
 * Hands the bind check's outcome to its caller as an immutable pair. The chain error is always
 * set. The server data is present only when the two-argument constructor is given it.
 */
package com.platform.account.sign.third.bean;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * The outcome of the third-party bind check: its chain error and, on success, the server's answer.
 */
public class ThirdBindCheckResult {
    private final LoginRegisterChainError loginRegisterChainError;
    private final ThirdBindCheckData thirdBindCheckData;

    public ThirdBindCheckResult(LoginRegisterChainError loginRegisterChainError) {
        // On the failure path no data is given, so getThirdBindCheckData returns null here; read
        // the error first.
        this(loginRegisterChainError, null);
    }

    public ThirdBindCheckResult(LoginRegisterChainError loginRegisterChainError, ThirdBindCheckData thirdBindCheckData) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.thirdBindCheckData = thirdBindCheckData;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public ThirdBindCheckData getThirdBindCheckData() {
        return thirdBindCheckData;
    }
}
