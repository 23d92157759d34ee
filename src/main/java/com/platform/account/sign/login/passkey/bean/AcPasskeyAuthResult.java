package com.platform.account.sign.login.passkey.bean;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * How a passkey sign-in ended: on success the authentication JSON (code), and the chain result.
 */
public class AcPasskeyAuthResult {
    public final String code;
    public final LoginRegisterChainError result;

    public AcPasskeyAuthResult(String code, LoginRegisterChainError result) {
        this.code = code;
        this.result = result;
    }
}
