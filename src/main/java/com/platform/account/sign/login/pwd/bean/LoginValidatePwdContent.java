package com.platform.account.sign.login.pwd.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * Sign-in proof of the password login: the password typed.
 */
@Keep
public class LoginValidatePwdContent implements ILoginRegisterValidContent {
    private final String password;

    public LoginValidatePwdContent(String password) {
        this.password = password;
    }
}
