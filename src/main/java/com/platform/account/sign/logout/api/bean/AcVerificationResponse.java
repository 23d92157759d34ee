package com.platform.account.sign.logout.api.bean;

import androidx.annotation.Keep;

/** The verification page to open before logging out. */
@Keep
public class AcVerificationResponse {
    public String verificationUrl;
}
