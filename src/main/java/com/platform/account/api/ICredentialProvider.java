/*
 * Declares credential operations of the account module: a second verification, a dialog guiding
 * the user to biometrics, and requesting a credential from an encrypted account, company code and
 * token; each reports through its callback.
 */
package com.platform.account.api;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.auth.AuthCallback;
import com.jalrovik.biometric.BiometricGuide.BiometricGuideCallback;
import com.jalrovik.credential.CredentialCallback;
import com.platform.account.base.data.AcSourceInfo;

/**
 * Extends ARouter's IProvider so callers can obtain an implementation through service routing.
 */
public interface ICredentialProvider extends IProvider {

    /**
     * 二次验证
     */
    void verifyCredential(AcSourceInfo sourceInfo, FragmentActivity activity, CredentialCallback callback);

    /**
     * 引导用户启动生物识别
     */
    void showCredentialDialog(AcSourceInfo sourceInfo, FragmentActivity activity, boolean forgetCredential,
                              BiometricGuideCallback callback);

    /**
     * 请求凭证
     */
    void requestCredential(AcSourceInfo sourceInfo, FragmentActivity activity, String accountEncrypt, String companyCode, String token, AuthCallback<String> callback);
}
