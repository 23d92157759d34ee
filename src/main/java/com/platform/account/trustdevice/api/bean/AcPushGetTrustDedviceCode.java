package com.platform.account.trustdevice.api.bean;

import androidx.annotation.Keep;

/** The content of a trusted-device code push: REQUEST asks for a code, CLOSE ends the page. */
@Keep
public class AcPushGetTrustDedviceCode {
    private String pushProcessType;
    private String requestTraceId;
    private String requestId;
    private String batchNumber;

    public String getPushProcessType() {
        return pushProcessType;
    }

    public String getRequestTraceId() {
        return requestTraceId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getBatchNumber() {
        return batchNumber;
    }
}
