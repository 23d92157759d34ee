package com.jalrovik.biometrictask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContentResult;
import com.platform.account.sign.login.biometric.viewmodel.BiometricLoginViewModel;

import javax.crypto.Cipher;

/**
 * The background part of a biometric sign-in, once the biometric check has unlocked the cipher:
 * builds the validation content from the bound data and posts it (or the failure) to result. Kind
 * 3 is the sign-in page's.
 */
public final class BiometricLoginTask implements Runnable {
    public final ILoginRegisterStartParam startParam;
    public final AcBiometricBindData bindData;
    public final Cipher cipher;
    /** A MutableLiveData: the page passes it as a LiveData. */
    public final LiveData<AcBiometricValidateContentResult> result;
    public final int kind;

    public BiometricLoginTask(ILoginRegisterStartParam startParam, AcBiometricBindData bindData, Cipher cipher,
            LiveData<AcBiometricValidateContentResult> result, int kind) {
        this.startParam = startParam;
        this.bindData = bindData;
        this.cipher = cipher;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        BiometricLoginViewModel.postValidateContent(startParam, bindData, cipher, (MutableLiveData<AcBiometricValidateContentResult>) result);
    }
}
