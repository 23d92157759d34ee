package com.platform.account.trustdevice.api.bean;

import androidx.annotation.Keep;

/** Asks for the code of the trusted-device request that a push named. */
@Keep
public class AcGetTrustDeviceCodeRequest {
    public String requestId;

    public AcGetTrustDeviceCodeRequest(String requestId) {
        this.requestId = requestId;
    }
}
