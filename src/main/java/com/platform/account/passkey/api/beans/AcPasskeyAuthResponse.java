package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

/** The result of a passkey sign-in: the code that the sign-in then exchanges for a token. */
@Keep
public class AcPasskeyAuthResponse {
    public String code;
}
