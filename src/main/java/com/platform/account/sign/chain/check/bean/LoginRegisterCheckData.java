package com.platform.account.sign.chain.check.bean;

import androidx.annotation.Keep;

/** The server's answer to the check step: the token of the process, and the account's region. */
@Keep
public class LoginRegisterCheckData {
    private String processToken;
    private String countryCode;

    public String getProcessToken() {
        return processToken;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
