package com.platform.account.sign.third.bean;

import com.platform.account.third.api.ThirdOauthType;

import java.io.Serializable;

/** What a third-party sign-in needs before its authorisation starts: the app id, the type id and the OAuth type. */
public class ThirdPreAuthBean implements Serializable {
    private final String thirdAppId;
    private final String thirdTypeId;
    private final ThirdOauthType thirdOauthType;

    public ThirdPreAuthBean(String thirdAppId, String thirdTypeId, ThirdOauthType thirdOauthType) {
        this.thirdAppId = thirdAppId;
        this.thirdTypeId = thirdTypeId;
        this.thirdOauthType = thirdOauthType;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public String getThirdTypeId() {
        return thirdTypeId;
    }

    public ThirdOauthType getThirdOauthType() {
        return thirdOauthType;
    }
}
