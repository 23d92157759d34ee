package com.platform.account.trustdevice.api.bean;

import androidx.annotation.Keep;

/** The user's answer (ALLOW or REFUSE) to a trusted-device request. */
@Keep
public class AcTruestDeviceOperateRequest {
    public String requestId;
    public String operateType;

    public AcTruestDeviceOperateRequest(String requestId, String operateType) {
        this.requestId = requestId;
        this.operateType = operateType;
    }
}
