/*
 * One-field response that exposes a verification URL through its getter; no code in this class
 * assigns the field.
 */
package com.platform.account.verify.compatible.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcVerifyRouteResponse {

    private String verificationUrl;

    public String getVerificationUrl() {
        return verificationUrl;
    }
}
