package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

/**
 * Sign-in proof of a code login: the verification code received.
 */
@Keep
public class LoginRegisterValidateCodeContent implements ILoginRegisterValidContent {
    private final String validCode;

    public LoginRegisterValidateCodeContent(String validCode) {
        this.validCode = validCode;
    }
}
