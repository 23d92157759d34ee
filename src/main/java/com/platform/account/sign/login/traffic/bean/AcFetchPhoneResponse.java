package com.platform.account.sign.login.traffic.bean;

import androidx.annotation.Keep;

/** The masked phone number of the SIM and the code to sign in with it. */
@Keep
public class AcFetchPhoneResponse {
    public String code;
    public String maskedMobile;
}
