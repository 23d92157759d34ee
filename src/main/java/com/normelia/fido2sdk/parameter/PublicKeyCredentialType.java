package com.normelia.fido2sdk.parameter;

/**
 * The credential type; WebAuthn knows only "public-key".
 */
public enum PublicKeyCredentialType {
    PUBLIC_KEY("public-key");

    public final String value;

    PublicKeyCredentialType(String value) {
        this.value = value;
    }
}
