package com.platform.account.sign.login.sms.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * Sign-in proof of the SMS upstream login: the text the user sent by SMS.
 */
@Keep
public class AcSmsUpVerifyLoginContent implements ILoginRegisterValidContent {
    private final String smsContent;

    public AcSmsUpVerifyLoginContent(String smsContent) {
        this.smsContent = smsContent;
    }
}
