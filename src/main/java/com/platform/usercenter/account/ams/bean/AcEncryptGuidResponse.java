package com.platform.usercenter.account.ams.bean;

import androidx.annotation.Keep;

/**
 * The answer that goes back to the calling app over IPC: this device's guid, encrypted with the
 * backup account public key.
 */
@Keep
public class AcEncryptGuidResponse {
    private final String encryptGuid;

    public AcEncryptGuidResponse(String encryptGuid) {
        this.encryptGuid = encryptGuid;
    }

    public String getEncryptGuid() {
        return encryptGuid;
    }
}
