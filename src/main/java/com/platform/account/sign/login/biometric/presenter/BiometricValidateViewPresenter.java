/*
 * Runs the biometric validation step of a login chain. doHandle builds a strong-biometric prompt,
 * subscribes to its result, then starts validation with the bound account's ssoid and
 * initialization vector. On success the returned Cipher goes to the view model to build validation
 * content, which is stored on the start param before the chain callback gets SUCCESS. A user
 * validation failure leaves the prompt open for retry without calling back, and every other
 * outcome finishes the chain with its error. The start param must be an AcBiometricLoginStartParam
 * carrying bind data, because both doHandle and the success path cast it.
 */
package com.platform.account.sign.login.biometric.presenter;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.BiometricLoginTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.login.biometric.bean.AcBiometricLoginStartParam;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContent;
import com.platform.account.sign.login.biometric.validate.AcBiometricPrompt;
import com.platform.account.sign.login.biometric.viewmodel.BiometricLoginViewModel;

import javax.crypto.Cipher;

/**
 * 指纹校验 uiPresenter 负责指纹校验
 */
public class BiometricValidateViewPresenter implements
        ChainProcessViewPresenter<LoginRegisterContext, BiometricLoginViewModel> {
    private static final String TAG = "BiometricValidateViewPresenter";

    private void observeBiometricResult(
            AcBiometricPrompt acBiometricPrompt, Fragment fragment,
            BiometricLoginViewModel viewModel, ChainProcessCallBack callBack) {
        // The observer is tied to the fragment's lifecycle; each doHandle, including one from
        // resume, creates a new prompt and a new observer.
        acBiometricPrompt.getBiometricResult().observe(fragment, biometricPromptResult -> {
            LoginRegisterChainError result = biometricPromptResult.getResult();
            // Every result is traced before branching, including a failed attempt the user will
            // retry; the numeric error codes are sent as strings.
            AcLoginRegisterCommonTrace.chainEventUpload(viewModel.getStartParam(), BiometricLoginTrace.bioLoginValidateResult(
                    result.isSuccess() ? "success" : "fail",
                    result.getInnerErrorMsg(), String.valueOf(result.getServerErrorCode()), String.valueOf(result.getInnerErrorCode())));

            // The failure branches compare by reference, so a result matches only when it is the
            // exact constant instance.
            if (biometricPromptResult.getResult().isSuccess()) {
                AcLGLogger.i(TAG, viewModel.getStartParam(), "observeBiometricResult success");
                handleBiometricPromptSuccess(fragment, viewModel, callBack, biometricPromptResult.getCipher());
            } else if (biometricPromptResult.getResult() == LoginRegisterErrorConstants.BIOMETRIC_USER_VALIDATE_FAIL) {
                // 指纹校验失败，用户重新验证
            } else {
                // 如果是指纹库发生变化，则删除绑定数据
                if (biometricPromptResult.getResult() == LoginRegisterErrorConstants.BIOMETRIC_CHANGE_FAIL) {
                    // When the enrolled biometrics changed, all bind data for the start param's
                    // source is removed, and the error is still reported through the callback
                    // below.
                    viewModel.removeAllBindData(viewModel.getStartParam().getSourceInfo().getSourceInfo());
                }
                // 如果是指纹锁定，则需要更改为限制的异常消息
                if (biometricPromptResult.getResult() == LoginRegisterErrorConstants.BIOMETRIC_AUTHENTICATION_ERROR) {
                    // Only authentication errors carry a sub-code worth checking; both temporary
                    // and permanent lockout get a localized lockout message as the sub-message.
                    int subCode = biometricPromptResult.getResult().getSubErrorCode();
                    if (subCode == BiometricPrompt.ERROR_LOCKOUT
                            || subCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                        String subMsg = fragment.getString(R.string.ac_string_ui_finger_fail_more);
                        biometricPromptResult.getResult().setSubErrorMsg(subMsg);
                    }
                }
                // Reached for every non-success result except the user validation failure, after
                // any sub-message rewrite.
                callBack.onFinish(biometricPromptResult.getResult());
            }
        });
    }

    private void handleBiometricPromptSuccess(
            Fragment fragment,
            BiometricLoginViewModel viewModel,
            ChainProcessCallBack callBack, Cipher cipher) {
        // The cast throws ClassCastException if the chain started with another start param type.
        AcBiometricLoginStartParam startParam = (AcBiometricLoginStartParam) viewModel.getStartParam();
        AcBiometricBindData biometricBindData = startParam.getBindData();

        // A second asynchronous step: the view model turns the unlocked Cipher and the bind data
        // into validation content and reports it through a LiveData observed on the fragment.
        viewModel.createValidateContent(viewModel.getStartParam(), biometricBindData, cipher)
                .observe(fragment, result -> {
                    if (result.getResult().isSuccess()) {
                        AcLGLogger.i(TAG, viewModel.getStartParam(), "get BiometricValidateContent success");
                        AcBiometricValidateContent validateContent = result.getValidateContent();
                        // The content is stored on the shared start param before SUCCESS is
                        // reported, so it is already set when the callback runs.
                        viewModel.getStartParam().setValidContent(validateContent);
                        callBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
                    } else {
                        AcLGLogger.e(TAG, viewModel.getStartParam(), "get BiometricValidateContent error, " + result.getResult());
                        callBack.onFinish(result.getResult());
                    }
                });
    }

    @Override
    public void doHandle(LoginRegisterContext context, BiometricLoginViewModel viewModel, ChainProcessCallBack callBack) {

        AcBiometricBindData biometricBindData =
                ((AcBiometricLoginStartParam) viewModel.getStartParam()).getBindData();

        Fragment fragment = context.getFragment();

        String title = fragment.getString(R.string.ac_string_ui_biometric_login_tip);
        String negButton = fragment.getString(R.string.ac_string_ui_cancel);
        // Only strong biometrics are allowed and no device credential, which is why the androidx
        // builder requires the negative button text set above.
        int biometricAuthenticators = BiometricManager.Authenticators.BIOMETRIC_STRONG;
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setNegativeButtonText(negButton)
                .setAllowedAuthenticators(biometricAuthenticators)
                .build();
        final AcBiometricPrompt acBiometricPrompt = new AcBiometricPrompt(fragment.requireActivity(), promptInfo);

        AcLGLogger.i(TAG, viewModel.getStartParam(), "doHandle, start validate");
        // Subscribing before starting validation means the observer is attached when the prompt
        // reports its first result.
        observeBiometricResult(acBiometricPrompt, fragment, viewModel, callBack);

        String ssoid = biometricBindData.getSsoid();
        byte[] initializationVector = biometricBindData.getInitializationVector();

        // The ssoid and initialization vector both come from the stored bind data; a null bind
        // data makes the earlier getSsoid call throw.
        acBiometricPrompt.accountValidate(viewModel.getStartParam(), ssoid, initializationVector);
    }


    @Override
    public void resume(LoginRegisterContext context, BiometricLoginViewModel processViewModel, ChainProcessCallBack callBack) {
        // 恢复的时候重新发起校验
        doHandle(context, processViewModel, callBack);
    }
}
