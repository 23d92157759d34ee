package com.platform.account.sign.logout.api.bean;

import androidx.annotation.Keep;

/** Asks for the verification page the user passes before logging out. */
@Keep
public class AcVerificationRequest {
    public String verEngineType;
    public boolean fmCert;

    public AcVerificationRequest(String verEngineType, boolean fmCert) {
        this.verEngineType = verEngineType;
        this.fmCert = fmCert;
    }
}
