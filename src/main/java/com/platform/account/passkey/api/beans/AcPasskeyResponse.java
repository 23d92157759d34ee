package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

/** The WebAuthn request (creation or request options) that the authenticator answers. */
@Keep
public class AcPasskeyResponse {
    public JsonObject webAuthnRequest;
}
