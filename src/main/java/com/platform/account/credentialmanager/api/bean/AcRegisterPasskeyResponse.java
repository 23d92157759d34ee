package com.platform.account.credentialmanager.api.bean;

import androidx.annotation.Keep;

/**
 * The server's answer to a passkey registration request: the registration options (an
 * {@link AcPKeyResponse} as JSON text) and the id of the request they belong to.
 */
@Keep
public class AcRegisterPasskeyResponse {
    private String registerResp;
    private String requestId;

    public String getRegisterResp() {
        return registerResp;
    }

    public String getRequestId() {
        return requestId;
    }
}
