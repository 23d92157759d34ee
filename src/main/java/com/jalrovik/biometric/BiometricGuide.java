package com.jalrovik.biometric;

/**
 * The guide that asks the user to turn on biometric sign-in (ICredentialProvider.showCredentialDialog).
 */
public final class BiometricGuide {
    private BiometricGuide() {
    }

    /** Told how the guide ended; the observer that reports it adds the member it calls. */
    public interface BiometricGuideCallback {
    }
}
