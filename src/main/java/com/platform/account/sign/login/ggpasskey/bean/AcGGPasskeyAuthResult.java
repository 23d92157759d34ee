package com.platform.account.sign.login.ggpasskey.bean;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * How a credential manager passkey sign-in ended: on success the authentication JSON (code), else an
 * error message, and the chain result.
 */
public class AcGGPasskeyAuthResult {
    public final String code;
    public final String message;
    public final LoginRegisterChainError result;

    public AcGGPasskeyAuthResult(String code, String message, LoginRegisterChainError result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }
}
