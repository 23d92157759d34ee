package com.platform.account.credentialmanager.api.bean;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

/** The passkey registration options; publicKey is the WebAuthn creation options the credential manager takes. */
@Keep
public class AcPKeyResponse {
    private JsonObject publicKey;

    public JsonObject getPublicKey() {
        return publicKey;
    }
}
