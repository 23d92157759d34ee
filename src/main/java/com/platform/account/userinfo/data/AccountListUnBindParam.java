package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/** Unbinding one third-party platform from the signed-in user; signed at creation. */
@Keep
public class AccountListUnBindParam extends BaseBizkRequestBean<AccountListUnBindParam> {
    private final String userToken;
    private final String type;

    public AccountListUnBindParam(String userToken, String type) {
        this.userToken = userToken;
        this.type = type;
        super.sign(this);
    }
}
