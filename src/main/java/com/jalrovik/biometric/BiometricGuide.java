package com.jalrovik.biometric;

import com.jalrovik.auth.AuthCallback;

/**
 * The guide that asks the user to turn on biometric sign-in (ICredentialProvider.showCredentialDialog).
 */
public final class BiometricGuide {
    private BiometricGuide() {
    }

    /** Told whether the server asks to show the guide (onSuccess(needGuide)), or why that failed. */
    public interface BiometricGuideCallback extends AuthCallback<Boolean> {
    }
}
