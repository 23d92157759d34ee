/*
 * Holds the result of loading the page config as an unchanging pair: the chain error and, when
 * there is one, the loaded data, both set once by the constructor and only read afterwards.
 */
package com.platform.account.sign.config.bean;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * The outcome of loading the sign-in/register page config: the chain error (SUCCESS when it
 * loaded) and the config data.
 */
public class GetLoginRegisterConfigResult {
    private final LoginRegisterChainError loginRegisterChainError;
    private final GetLoginRegisterConfigData getLoginRegisterConfigData;

    /**
     * Used for failures: the data stays null, so getGetLoginRegisterConfigData returns null for a
     * result built this way and callers check the error first.
     */
    public GetLoginRegisterConfigResult(LoginRegisterChainError loginRegisterChainError) {
        this(loginRegisterChainError, null);
    }

    public GetLoginRegisterConfigResult(LoginRegisterChainError loginRegisterChainError,
                                        GetLoginRegisterConfigData getLoginRegisterConfigData) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.getLoginRegisterConfigData = getLoginRegisterConfigData;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public GetLoginRegisterConfigData getGetLoginRegisterConfigData() {
        return getLoginRegisterConfigData;
    }
}
