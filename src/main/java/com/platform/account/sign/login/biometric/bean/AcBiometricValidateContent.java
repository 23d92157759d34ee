/*
 * Bundles the values a biometric credential check needs as an ILoginRegisterValidContent: the IV,
 * encrypted license, encrypted key and user account. All four are set once in the constructor and
 * have no getters here.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * 登录到，凭证校验所需的数据
 */
@Keep
public class AcBiometricValidateContent implements ILoginRegisterValidContent {
    private String iv;
    /**
     * {@link AcBindBiometricRequest#encryptLicense}
     */
    private String encryptLicense;
    /**
     * {@link AcBindBiometricRequest#encryptKey}
     */
    private String encryptKey;
    /**
     * 用户账号
     */
    private String userId;

    public AcBiometricValidateContent(String iv, String encryptLicense, String encryptKey, String userId) {
        this.iv = iv;
        this.encryptLicense = encryptLicense;
        this.encryptKey = encryptKey;
        this.userId = userId;
    }
}
