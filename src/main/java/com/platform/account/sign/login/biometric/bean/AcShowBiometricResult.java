package com.platform.account.sign.login.biometric.bean;

import javax.crypto.Cipher;

/**
 * Whether the biometric prompt may be shown, and the cipher it is to unlock.
 */
public class AcShowBiometricResult {
    private final boolean showBiometric;
    private final Cipher cipher;

    public AcShowBiometricResult(boolean showBiometric, Cipher cipher) {
        this.showBiometric = showBiometric;
        this.cipher = cipher;
    }

    public boolean isShowBiometric() {
        return showBiometric;
    }

    public Cipher getCipher() {
        return cipher;
    }
}
