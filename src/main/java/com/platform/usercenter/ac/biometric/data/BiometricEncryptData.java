package com.platform.usercenter.ac.biometric.data;

/**
 * What encrypting with a biometric-bound cipher gives: the cipher's initialization vector (kept
 * to decrypt later) and the encrypted text.
 */
public class BiometricEncryptData {
    private final byte[] initializationVector;
    private final String encryptData;

    public BiometricEncryptData(byte[] initializationVector, String encryptData) {
        this.initializationVector = initializationVector;
        this.encryptData = encryptData;
    }

    public byte[] getInitializationVector() {
        return initializationVector;
    }

    public String getEncryptData() {
        return encryptData;
    }
}
