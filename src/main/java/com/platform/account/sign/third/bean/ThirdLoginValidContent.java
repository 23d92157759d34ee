package com.platform.account.sign.third.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * Sign-in proof of a third-party sign-in: what the third party handed back (its user id, its
 * token and, where it gives one, its authorisation code).
 */
@Keep
public class ThirdLoginValidContent implements ILoginRegisterValidContent {
    private final String thirdId;
    private final String accessToken;
    private final String code;

    public ThirdLoginValidContent(String thirdId, String accessToken, String code) {
        this.thirdId = thirdId;
        this.accessToken = accessToken;
        this.code = code;
    }
}
