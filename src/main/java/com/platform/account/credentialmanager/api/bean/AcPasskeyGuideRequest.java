package com.platform.account.credentialmanager.api.bean;

import androidx.annotation.Keep;

/** Asks whether to show the passkey guide; forgetCredential tells that the user dropped the credential. */
@Keep
public class AcPasskeyGuideRequest {
    public final boolean forgetCredential;

    public AcPasskeyGuideRequest(boolean forgetCredential) {
        this.forgetCredential = forgetCredential;
    }
}
