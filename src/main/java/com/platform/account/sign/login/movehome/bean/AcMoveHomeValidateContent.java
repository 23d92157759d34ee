package com.platform.account.sign.login.movehome.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/** Sign-in proof of a move-home login: the account and the token cloned from the old device. */
@Keep
public class AcMoveHomeValidateContent implements ILoginRegisterValidContent {
    private final String accountId;
    private final String moveHomeToken;

    public AcMoveHomeValidateContent(String accountId, String moveHomeToken) {
        this.accountId = accountId;
        this.moveHomeToken = moveHomeToken;
    }
}
