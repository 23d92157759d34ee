/*
 * Holds an encrypted license and an encrypted key as a pair, set once in the constructor and read
 * through two getters. The fields are not final but have no setters.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

/**
 * token,密钥对加密结果
 */
@Keep
public class AcBiometricValidateEncryptInfo {
    private String encryptLicense;
    private String encryptKey;

    public AcBiometricValidateEncryptInfo(String encryptLicense, String encryptKey) {
        this.encryptLicense = encryptLicense;
        this.encryptKey = encryptKey;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getEncryptLicense() {
        return encryptLicense;
    }
}
