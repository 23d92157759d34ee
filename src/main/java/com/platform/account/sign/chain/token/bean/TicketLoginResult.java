package com.platform.account.sign.chain.token.bean;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * The outcome of the step that turns the sign-in ticket into a token: its chain error.
 */
public class TicketLoginResult {
    private final LoginRegisterChainError loginRegisterChainError;

    public TicketLoginResult(LoginRegisterChainError loginRegisterChainError) {
        this.loginRegisterChainError = loginRegisterChainError;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    @Override
    public String toString() {
        return "TicketLoginResult{" + loginRegisterChainError + "}";
    }
}
