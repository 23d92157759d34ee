package com.platform.account.credentialmanager.api.bean;

import androidx.annotation.Keep;

/** The server's answer whether to guide the user to save a passkey with the credential manager. */
@Keep
public class AcGooglePasskeyResponse {
    private boolean needGuide;

    public boolean isNeedGuide() {
        return needGuide;
    }
}
