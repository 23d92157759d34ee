package com.platform.account.trustdevice.api.bean;

import androidx.annotation.Keep;

/** The server's answer to an operate request, with the trace id it ran under. */
@Keep
public class AcTruestDeviceOperateResponse {
    private String requestTraceId;

    public String getRequestTraceId() {
        return requestTraceId;
    }
}
