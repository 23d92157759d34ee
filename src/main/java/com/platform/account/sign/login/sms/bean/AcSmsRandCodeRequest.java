package com.platform.account.sign.login.sms.bean;

import androidx.annotation.Keep;

/** Asks for the random code the user is to send by SMS from this phone number to sign in. */
@Keep
public class AcSmsRandCodeRequest {
    public String mobile;
    public String countryCallingCode;

    public AcSmsRandCodeRequest(String mobile, String countryCallingCode) {
        this.mobile = mobile;
        this.countryCallingCode = countryCallingCode;
    }
}
