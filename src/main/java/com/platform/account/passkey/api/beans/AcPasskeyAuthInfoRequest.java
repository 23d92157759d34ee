package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

/** Prepares a passkey sign-in: the server answers with the WebAuthn request to sign. */
@Keep
public class AcPasskeyAuthInfoRequest {
}
