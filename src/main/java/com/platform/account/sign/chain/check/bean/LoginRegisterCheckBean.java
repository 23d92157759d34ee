package com.platform.account.sign.chain.check.bean;

import androidx.annotation.Keep;

/**
 * The body of the login/register check: the account to sign in with, its calling code, the
 * device token of the identity check, the captcha code of an earlier check, the scene and any
 * extra info of the way in, and whether the request comes from the register page.
 */
@Keep
public class LoginRegisterCheckBean {
    private String accountId;
    private String countryCallingCode;
    private String deviceToken;
    private String captchaCode;
    private String sceneId;
    private String extendInfo;
    private boolean fromRegisterPage;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setFromRegisterPage(boolean fromRegisterPage) {
        this.fromRegisterPage = fromRegisterPage;
    }
}
