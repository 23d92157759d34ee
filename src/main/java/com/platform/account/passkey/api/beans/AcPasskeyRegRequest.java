package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

/** Confirms a passkey registration with the authenticator's answer to the registration request. */
@Keep
public class AcPasskeyRegRequest {
    public final String webAuthnResponse;
    public final String requestId;

    public AcPasskeyRegRequest(String webAuthnResponse, String requestId) {
        this.webAuthnResponse = webAuthnResponse;
        this.requestId = requestId;
    }
}
