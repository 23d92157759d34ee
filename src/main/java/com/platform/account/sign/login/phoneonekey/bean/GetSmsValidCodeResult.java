package com.platform.account.sign.login.phoneonekey.bean;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * The outcome of waiting for the sms valid code: the chain error (success or why it failed) and,
 * on success, the code read from the sms.
 */
public class GetSmsValidCodeResult {
    public final LoginRegisterChainError error;
    public final String validCode;

    public GetSmsValidCodeResult(LoginRegisterChainError error) {
        this(error, null);
    }

    public GetSmsValidCodeResult(LoginRegisterChainError error, String validCode) {
        this.error = error;
        this.validCode = validCode;
    }
}
