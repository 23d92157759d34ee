package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

/** The account's passkey: its credential id and the relying party it belongs to. */
@Keep
public class AcPasskeyInfoResponse {
    private String keyId;
    private String rpId;

    public String getKeyId() {
        return keyId;
    }

    public String getRpId() {
        return rpId;
    }
}
