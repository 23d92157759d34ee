/*
 * Request body of three strings, an IV, an encrypted license and an encrypted key. All are set
 * once in the constructor and have no getters.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

@Keep
public class AcBindBiometricRequest {
    private final String iv;
    private final String encryptLicense;
    private final String encryptKey;

    public AcBindBiometricRequest(String iv, String encryptLicense, String encryptKey) {
        this.iv = iv;
        this.encryptLicense = encryptLicense;
        this.encryptKey = encryptKey;
    }
}
