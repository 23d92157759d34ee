package com.platform.account.sign.chain.sendvalidcode.bean;

import androidx.annotation.Keep;

/**
 * The body of a send-valid-code request: the token of the running login/register process and how
 * the code is to be sent (a {@link SendValidCodeType} value).
 */
@Keep
public class SendValidCodeBean {
    private final String processToken;
    private final String validCodeType;

    public SendValidCodeBean(String processToken, String validCodeType) {
        this.processToken = processToken;
        this.validCodeType = validCodeType;
    }

    public String getProcessToken() {
        return processToken;
    }

    public String getValidCodeType() {
        return validCodeType;
    }
}
