package com.platform.account.credentialmanager.api.bean;

import androidx.annotation.Keep;

/** Asks for a passkey registration: the page's request JSON with its private and public key. */
@Keep
public class AcRegisterPasskeyRequest {
    public final String requestJson;
    public final String privateKey;
    public final String publicKey;

    public AcRegisterPasskeyRequest(String requestJson, String privateKey, String publicKey) {
        this.requestJson = requestJson;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }
}
