package com.jalrovik.account.biometric;

import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.login.biometric.repository.AcBiometricRepo;

/**
 * Stores a successful biometric bind on this device: the account's encrypted data under the
 * cipher's initialization vector, as a "biometrics" record of the ssoid.
 */
public final class BiometricSaveRunnable implements Runnable {
    public final String ssoid;
    public final String encryptData;
    public final byte[] initializationVector;

    public BiometricSaveRunnable(String ssoid, String encryptData, byte[] initializationVector) {
        this.ssoid = ssoid;
        this.encryptData = encryptData;
        this.initializationVector = initializationVector;
    }

    @Override
    public void run() {
        AcBiometricRepo.get().insertBiometricBindData(
                new AcBiometricBindData(ssoid, "biometrics", initializationVector, encryptData));
    }
}
