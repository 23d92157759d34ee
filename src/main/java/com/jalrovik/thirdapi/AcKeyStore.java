package com.jalrovik.thirdapi;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.oauth.OauthResponseCallback;
import com.platform.account.security.bean.BiometricBean;

/**
 * Biometric and lock screen checks with keys in the Android key store (BiometricVerify).
 */
public interface AcKeyStore {

    /**
     * A result code for the key of the alias; -1000 when the enrolled biometrics changed it.
     */
    int checkBiometricChange(String alias, int allowedOptMode);

    void removeKey(String alias);

    <BiometricPromptInfo> void showBiometric(Fragment fragment, String alias, BiometricPromptInfo promptInfo,
            boolean isEncrypt, OauthResponseCallback<BiometricBean> callback);

    <BiometricPromptInfo> void showBiometric(FragmentActivity activity, String alias, BiometricPromptInfo promptInfo,
            boolean isEncrypt, OauthResponseCallback<BiometricBean> callback);

    /**
     * Whether the device can check the given authenticators (15 biometrics, 32768 lock screen).
     */
    boolean supportBiometric(int type);

    boolean hasEnrolledFingerprints();
}
