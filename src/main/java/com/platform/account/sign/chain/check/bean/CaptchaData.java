package com.platform.account.sign.chain.check.bean;

import androidx.annotation.Keep;

/** The error data of a check that asks for a captcha (server code 101001): the captcha page. */
@Keep
public class CaptchaData {
    public String captchaHtml;
}
