/*
 * Results are built only through success or fail. A success carries the cipher that was passed in,
 * and a failure always has a null cipher. getResult tells the two cases apart.
 */
package com.platform.account.sign.login.biometric.bean;

import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;

import javax.crypto.Cipher;

/**
 * How a biometric prompt ended: success with the cipher the biometric unlocked, or the chain error
 * that stopped it.
 */
public class AcBiometricPromptResult {
    private final LoginRegisterChainError result;
    private final Cipher cipher;

    /**
     * The constructor is private so that the pairing of result and cipher comes only from the two
     * factories.
     */
    private AcBiometricPromptResult(LoginRegisterChainError result, Cipher cipher) {
        this.result = result;
        this.cipher = cipher;
    }

    public static AcBiometricPromptResult success(Cipher cipher) {
        return new AcBiometricPromptResult(LoginRegisterErrorConstants.SUCCESS, cipher);
    }

    public static AcBiometricPromptResult fail(LoginRegisterChainError error) {
        return new AcBiometricPromptResult(error, null);
    }

    public LoginRegisterChainError getResult() {
        return result;
    }

    public Cipher getCipher() {
        return cipher;
    }
}
