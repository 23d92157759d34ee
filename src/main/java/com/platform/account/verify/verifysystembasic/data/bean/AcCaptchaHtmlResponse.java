package com.platform.account.verify.verifysystembasic.data.bean;

import androidx.annotation.Keep;

/**
 * The captcha page a verification step must pass: its HTML, and the process token that the
 * step goes on with.
 */
@Keep
public class AcCaptchaHtmlResponse {
    public String captchaHtml;
    public String processToken;
}
