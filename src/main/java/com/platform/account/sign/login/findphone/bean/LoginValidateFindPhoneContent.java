package com.platform.account.sign.login.findphone.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * Sign-in proof of the find-phone login: the account's password.
 */
@Keep
public class LoginValidateFindPhoneContent implements ILoginRegisterValidContent {
    private final String password;

    public LoginValidateFindPhoneContent(String password) {
        this.password = password;
    }
}
