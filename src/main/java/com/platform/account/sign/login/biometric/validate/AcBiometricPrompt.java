/*
 * Shows the androidx BiometricPrompt for either login or binding verification, driven by an
 * activity-scoped AcBiometricPromptViewModel. Each entry point first observes the view model's
 * show-result LiveData, then asks the view model to validate. When a posted result asks for the
 * prompt and carries a Cipher, a prompt is built with the view model's authentication callback and
 * authenticates with that Cipher. Authentication outcomes are read through getBiometricResult.
 */
package com.platform.account.sign.login.biometric.validate;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.BiometricLoginTrace;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.login.biometric.bean.AcBiometricPromptResult;
import com.platform.account.sign.login.biometric.bean.AcShowBiometricResult;
import com.platform.account.sign.login.biometric.viewmodel.AcBiometricPromptViewModel;
import com.platform.account.support.trace.AcTraceManager;

import javax.crypto.Cipher;

/**
 * 生物认证提示框
 */
public class AcBiometricPrompt {

    private static final String TAG = "AcBiometricPromptDialog";

    //Activity
    private final FragmentActivity mActivity;
    //弹窗的相应参数
    private final BiometricPrompt.PromptInfo mPromptInfo;
    //用于驱动弹窗展示、响应结果回传的ViewModel
    private final AcBiometricPromptViewModel mBiometricPromptViewModel;

    public AcBiometricPrompt(@NonNull FragmentActivity activity, @NonNull BiometricPrompt.PromptInfo promptInfo) {
        mActivity = activity;
        mPromptInfo = promptInfo;

        // ViewModelProviders.of(activity) scopes the view model to the activity, so prompts
        // created for the same activity share one view model and its isShowing state.
        mBiometricPromptViewModel = ViewModelProviders.of(activity).get(AcBiometricPromptViewModel.class);
    }

    private BiometricPrompt createBiometricPrompt(AcSourceInfo sourceInfo) {
        // A new BiometricPrompt is built each time a show result arrives, using a callback tied to
        // this sourceInfo.
        return new BiometricPrompt(mActivity, mBiometricPromptViewModel.createAuthenticationCallback(sourceInfo));
    }

    /**
     * 观察展示Prompt的结果发出
     */
    private void observeShowPromptResult(AcSourceInfo sourceInfo) {
        // The observer is bound to mActivity's lifecycle, so it receives results only while that
        // activity is active.
        mBiometricPromptViewModel.getShowBiometricResult().observe(mActivity, result -> {
            AcTraceManager.getInstance().upload(sourceInfo, BiometricLoginTrace.bioPromptValidEnd(JsonUtil.toJson(result)));
            if (result.isShowBiometric()) {
                Cipher cipher = result.getCipher();
                // Without a Cipher no prompt is shown; the failure is only traced and logged.
                if (cipher == null) {
                    AcTraceManager.getInstance().upload(sourceInfo, BiometricLoginTrace.bioPromptValidError());
                    AccountLogUtil.e(TAG, "observeShowPromptResult but no cipher");
                    return;
                }
                //在观察到要展示的结果后，创建弹窗
                BiometricPrompt prompt = createBiometricPrompt(sourceInfo);
                AccountLogUtil.i(TAG, "show biometric prompt");
                AcTraceManager.getInstance().upload(sourceInfo, BiometricLoginTrace.bioPromptAuth());
                // Wrapping the Cipher in a CryptoObject ties it to this authentication, so the
                // callback gets the cipher back after the user authenticates.
                prompt.authenticate(mPromptInfo, new BiometricPrompt.CryptoObject(cipher));
            }
        });
    }

    /**
     * 发起弹窗，验证ssoid
     *
     * @param ssoid          要验证的ssoid
     * @param publicKeyBytes 登录验证时传入的key
     */
    public void accountValidate(ILoginRegisterStartParam param, String ssoid, @NonNull byte[] publicKeyBytes) {
        AcSourceInfo acSourceInfo = param.getSourceInfo().getSourceInfo();

        // The observer is registered before validate, so the show result that validate posts is
        // delivered here.
        observeShowPromptResult(acSourceInfo);//观察结果
        // The trace records whether a prompt was already showing at entry, which also decides
        // whether validation starts.
        AcLoginRegisterCommonTrace.chainEventUpload(param, BiometricLoginTrace.bioLoginValidatePage(
                String.valueOf(mBiometricPromptViewModel.isShowing())));

        //在没有其他弹窗的情况下，发起`登录验证`的弹窗流程
        if (!mBiometricPromptViewModel.isShowing()) {
            //此参数为false，表明是登录验证
            mBiometricPromptViewModel.validate(acSourceInfo, ssoid, false, publicKeyBytes);
        }
    }

    /**
     * 发起绑定验证弹窗
     */
    public void bindingValidate(AcSourceInfo sourceInfo, String ssoid) {
        // As in accountValidate, observing comes first so the result of the validate call below is
        // caught.
        observeShowPromptResult(sourceInfo);//观察结果
        AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioBindValidatePage(
                String.valueOf(mBiometricPromptViewModel.isShowing())));

        //在没有其他弹窗的情况下，发起`绑定验证`的弹窗流程
        if (!mBiometricPromptViewModel.isShowing()) {
            //传入此参数为true，公钥传null
            mBiometricPromptViewModel.validate(sourceInfo, ssoid, true, null);
        }
    }

    /**
     * 观察验证结果
     */
    public LiveData<AcBiometricPromptResult> getBiometricResult() {
        return mBiometricPromptViewModel.getBiometricResult();
    }
}
