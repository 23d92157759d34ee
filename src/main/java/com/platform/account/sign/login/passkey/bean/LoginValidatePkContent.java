package com.platform.account.sign.login.passkey.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * Sign-in proof of the passkey login: the id of the passkey assertion the server checked.
 */
@Keep
public class LoginValidatePkContent implements ILoginRegisterValidContent {
    private final String pkId;

    public LoginValidatePkContent(String pkId) {
        this.pkId = pkId;
    }
}
