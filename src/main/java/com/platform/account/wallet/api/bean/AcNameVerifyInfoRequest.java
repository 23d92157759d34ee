/*
 * Holds an auth code and a third-party real-name type, both set once by the constructor, with no
 * getters.
 */
package com.platform.account.wallet.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcNameVerifyInfoRequest {

    private String authCode;
    private String thirdRealNameType;

    public AcNameVerifyInfoRequest(String authCode, String thirdRealNameType) {
        this.authCode = authCode;
        this.thirdRealNameType = thirdRealNameType;
    }
}
