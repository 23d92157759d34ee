/*
 * Declares the biometric operations: capability and enrollment checks, detecting a change against
 * a given value, deleting a key by alias, and showing a prompt from an activity or a fragment
 * whose result arrives as a BiometricBean through a callback.
 */
package com.platform.account.third.api.interfaces;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.platform.account.third.api.Callback;
import com.platform.account.security.bean.BiometricBean;

public interface IBiometricApi {

    int supportBiometric(int isShowDialog);

    boolean hasEnrolledFingerprints();

    int checkBiometricChange(String original, int isShowDialog);

    void removeKey(String keyAlias);

    <BiometricPromptInfo> void showBiometric(FragmentActivity act,
            BiometricPromptInfo biometricInfo, boolean isBind,
            Callback<BiometricBean> listener);

    <BiometricPromptInfo> void showBiometric(Fragment fragment,
            BiometricPromptInfo biometricInfo, boolean isBind,
            Callback<BiometricBean> listener);

}
