package com.platform.account.sign.chain.sendvalidcode.bean;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * The outcome of a send-valid-code request: its chain error (success or the failure) and the
 * length of the code the server sent.
 */
public class SendValidCodeRequestResult {
    private final LoginRegisterChainError loginRegisterChainError;
    private final int codeLength;

    public SendValidCodeRequestResult(LoginRegisterChainError loginRegisterChainError, int codeLength) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.codeLength = codeLength;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public boolean isSuccess() {
        return loginRegisterChainError != null && loginRegisterChainError.isSuccess();
    }

    public int getCodeLength() {
        return codeLength;
    }
}
