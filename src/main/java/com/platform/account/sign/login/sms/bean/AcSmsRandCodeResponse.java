package com.platform.account.sign.login.sms.bean;

import androidx.annotation.Keep;

/** The random code to send by SMS, and the number to send it to. */
@Keep
public class AcSmsRandCodeResponse {
    public String randCode;
    public String number;
}
