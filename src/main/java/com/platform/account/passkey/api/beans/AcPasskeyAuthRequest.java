package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

/** Confirms a passkey sign-in with the authenticator's assertion. */
@Keep
public class AcPasskeyAuthRequest {
    public final String webAuthnResponse;
    public final String requestId;

    public AcPasskeyAuthRequest(String webAuthnResponse, String requestId) {
        this.webAuthnResponse = webAuthnResponse;
        this.requestId = requestId;
    }
}
