/*
 * Offers to turn on fingerprint login as one step of a chain, and hands control back to the chain
 * when it ends. doHandle starts guideBiometric, which checks the preconditions, then checks
 * whether the local biometrics changed and then the remote bind status. It then shows a dialog,
 * runs a strong-biometric prompt, encrypts the server string with the prompt's cipher, uploads the
 * bind and stores it locally. Each step waits on a LiveData observed with the activity as
 * lifecycle owner, so the steps nest as callbacks. Every path that ends the flow calls
 * finishPresenter, which always reports SUCCESS to the chain, whether the bind worked, failed or
 * was declined.
 */
package com.platform.account.sign.guidance;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.MainThread;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.sign.guidance.viewmodel.AcGuidanceViewModel;
import com.platform.account.sign.login.biometric.bean.AcBiometricPromptResult;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateEncryptInfo;
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper;
import com.platform.account.sign.login.biometric.validate.AcBiometricPrompt;
import com.platform.account.sign.login.biometric.validate.AcBiometricValidateHelper;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData;

/**
 * 指纹绑定引导
 */
public class AcBiometricGuidePresenter implements ChainProcessViewPresenter<AcGuidanceContext, AcGuidanceViewModel> {

    private static final String TAG = "AcBiometricGuidePresenter";

    /**
     * 创建弹窗返回按钮点击事件
     */
    private DialogInterface.OnKeyListener createOnBackListener(final AcSourceInfo sourceInfo, final ChainProcessCallBack callBack) {
        // Both dialogs are built with setCancelable(false), so this listener is what lets the back
        // key close them. It acts only on ACTION_UP, so one press is handled once and not on both
        // key down and key up. It returns true to consume the press and false for every other key.
        return new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioTipDialogClick("cancel"));
                    dialog.dismiss();
                    AcBiometricGuidePresenter.this.finishPresenter(callBack);
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * 结束返回
     */
    @MainThread
    private void finishPresenter(ChainProcessCallBack callBack) {
        // Always passes SUCCESS, even after a failure or a cancel, so a skipped or failed bind
        // never fails the enclosing chain. Each terminating branch in this class must call this
        // exactly once, or the chain never resumes.
        callBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
    }

    /**
     * 指纹引导逻辑
     */
    private void guideBiometric(AcGuidanceViewModel viewModel, ChainProcessCallBack callBack, final FragmentActivity activity) {
        final AcGuidanceParam guidanceParam = viewModel.getParam();
        final LoginRegisterSourceInfo loginRegisterSourceInfo = guidanceParam.sourceInfo;
        // Every later step dereferences sourceInfo, so a missing one ends the guide at once and is
        // traced under the unknown source.
        if (loginRegisterSourceInfo == null) {
            AcLGLogger.e(TAG, "guideBiometric error: source info is null");
            AcTraceManager.getInstance().upload(AcSourceInfo.getUnknownSource(), AccountGuidanceTrace.bioGuideError("source info is null"));
            finishPresenter(callBack);
            return;
        }
        final AcSourceInfo acSourceInfo = loginRegisterSourceInfo.getSourceInfo();
        AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.bioGuideStart());
        // If the login type was biometric, the code only refreshes the bind time for this ssoid
        // and skips the dialog and prompt entirely.
        if (LoginRegisterTypeId.BIOMETRIC.getType().equals(guidanceParam.getLoginRegisterTypeId())) {
            AcLGLogger.i(TAG, loginRegisterSourceInfo, "biometric login, update bind time");
            viewModel.updateBindTime(acSourceInfo, guidanceParam.ssoid);
            finishPresenter(callBack);
            return;
        }
        // Only BIOMETRIC_STRONG is accepted here, matching the authenticators later set on the
        // prompt. Devices without it end the guide.
        if (!AcBiometricValidateHelper.isSupportBiometric(activity, BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            AcLGLogger.e(TAG, loginRegisterSourceInfo, "guideBiometric error: android version not suppport");
            AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.bioGuideError("version not suppport"));
            finishPresenter(callBack);
            return;
        }
        // 1. 检查指纹是否已变更
        viewModel.checkBiometricChange(acSourceInfo, guidanceParam.ssoid).observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isChange) {
                AcBiometricTraceHelper.bioCheckChangeEnd(acSourceInfo, isChange);
                AcLGLogger.i(TAG, loginRegisterSourceInfo, "checkBiometricChange " + isChange);
                if (isChange) {
                    // 清空绑定数据
                    viewModel.removeAllBiometricBindData(acSourceInfo);
                }
                // 2. 检查云端状态
                viewModel.checkRemoteBindStatus(acSourceInfo, guidanceParam.ssoid).observe(activity, new Observer<AcBiometricCheckBindResponse>() {
                    @Override
                    public void onChanged(AcBiometricCheckBindResponse response) {
                        // A null response stands for a failed request rather than an unbound
                        // state, so the guide ends instead of offering a bind.
                        if (response == null) {
                            // 请求失败
                            AcLGLogger.e(TAG, loginRegisterSourceInfo, "checkRemoteBindStatus is null");
                            AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.bioCheckRemoteError("checkRemoteBindStatus is null"));
                            finishPresenter(callBack);
                            return;
                        }
                        // The account is already bound remotely, so there is nothing to offer.
                        if (response.bindStatus) {
                            // 已绑定
                            AcLGLogger.i(TAG, loginRegisterSourceInfo, "checkRemoteBindStatus already bind");
                            finishPresenter(callBack);
                            return;
                        }
                        // encryptStr is the input later encrypted with the prompt's cipher and
                        // passed to createValidateEncryptInfo, so binding cannot proceed without
                        // it.
                        if (TextUtils.isEmpty(response.encryptStr)) {
                            // 密钥为空
                            AcLGLogger.e(TAG, loginRegisterSourceInfo, "checkRemoteBindStatus encryptStr is null");
                            AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.bioCheckRemoteError("encryptStr is null"));
                            finishPresenter(callBack);
                            return;
                        }
                        // 3. 弹窗引导绑定
                        String traceType = isChange ? "biology_change_bind" : "biology_login_bind";
                        String verifyType = isChange ? "reOpen" : "open";
                        int messageResId = isChange ? R.string.ac_string_ui_finger_change : R.string.ac_string_ui_no_finger_tip;
                        showBiometricBindDialog(activity, response, messageResId, traceType, verifyType, callBack, viewModel, guidanceParam);
                    }
                });
            }
        });
    }

    /**
     * 监听给定prompt的生物认证结果
     */
    private void observeBiometricResult(
            final AcBiometricPrompt prompt,
            final String traceType,
            final String encryptStr,
            final AcGuidanceParam guidanceParam,
            final AcGuidanceViewModel viewModel,
            final ChainProcessCallBack callBack,
            final FragmentActivity activity
    ) {
        // sourceInfo is known to be non-null here because guideBiometric already returned early
        // when it was missing.
        final AcSourceInfo acSourceInfo = guidanceParam.sourceInfo.getSourceInfo();
        // The observer stays registered for the prompt's whole lifetime. A result that neither
        // succeeds nor ends the flow leaves it waiting for the next one.
        prompt.getBiometricResult().observe(activity, new Observer<AcBiometricPromptResult>() {
            @Override
            public void onChanged(AcBiometricPromptResult result) {
                LoginRegisterChainError error = result.getResult();
                AcLGLogger.i(TAG, guidanceParam.sourceInfo, "observeBiometricResult : " + error);
                // Each result is traced with its success flag, inner message, server code and
                // inner code before any branching.
                AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.bioBindValidateResult(
                        error.isSuccess() ? "success" : "fail",
                        error.getInnerErrorMsg(),
                        String.valueOf(error.getServerErrorCode()),
                        String.valueOf(error.getInnerErrorCode())
                ));
                // On success, the cipher unlocked by the prompt encrypts encryptStr. The returned
                // data supplies the IV and ciphertext used by startBind.
                if (error.isSuccess()) {
                    // 指纹认证成功，获取加密数据
                    viewModel.encryptData(acSourceInfo, result.getCipher(), encryptStr).observe(activity, new Observer<BiometricEncryptData>() {
                        @Override
                        public void onChanged(final BiometricEncryptData biometricEncryptData) {
                            if (biometricEncryptData == null) {
                                // 加密失败
                                AcLGLogger.i(TAG, guidanceParam.sourceInfo, "observeBiometricResult encryptData is null");
                                AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.bioEncryptKeyError());
                                finishPresenter(callBack);
                                return;
                            }
                            startBind(traceType, biometricEncryptData, encryptStr, guidanceParam, viewModel, callBack, activity);
                        }
                    });
                    // This return keeps a successful result from reaching the error branches
                    // below, which would end the flow before encryption completes.
                    return;
                }
                // A single failed match does not end the flow. The prompt may still produce a
                // later result, so finishPresenter is deliberately not called.
                if (result.getResult() == LoginRegisterErrorConstants.BIOMETRIC_USER_VALIDATE_FAIL) {
                    // 指纹认证失败，不处理
                    return;
                }
                // The chain is not finished here. It finishes when the user taps the neutral
                // button or presses back on the error dialog.
                if (result.getResult() == LoginRegisterErrorConstants.BIOMETRIC_AUTHENTICATION_ERROR) {
                    // 认证出错，弹窗告知
                    openBiometricFail(acSourceInfo, createOnBackListener(acSourceInfo, callBack), activity, callBack);
                    return;
                }
                // On a biometric change, local bind data is cleared and then execution falls
                // through, so this case also ends the flow.
                if (result.getResult() == LoginRegisterErrorConstants.BIOMETRIC_CHANGE_FAIL) {
                    // 指纹改变了，清空本地数据
                    viewModel.removeAllBiometricBindData(guidanceParam.sourceInfo.getSourceInfo());
                }
                // 其他指纹错误，结束绑定流程
                finishPresenter(callBack);
            }
        });
    }


    /**
     * 开启指纹失败弹窗
     */
    private void openBiometricFail(
            final AcSourceInfo sourceInfo,
            DialogInterface.OnKeyListener listener,
            final FragmentActivity activity,
            final ChainProcessCallBack callBack
    ) {
        // The dialog is not cancelable, so outside taps cannot close it silently. Only the neutral
        // button or the back listener can dismiss it, and both finish the chain.
        Dialog dialog = new COUIAlertDialogBuilder(activity)
                .setTitle(R.string.ac_string_ui_no_finger_fail)
                .setMessage(R.string.ac_string_ui_no_finger_fail_tip)
                .setNeutralButton(R.string.ac_string_ui_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioTipDialogClick("know"));
                        dialog.dismiss();
                        finishPresenter(callBack);
                    }
                }).setCancelable(false).create();
        dialog.setOnKeyListener(listener);
        dialog.show();
    }

    /**
     * 展示指纹绑定引导弹窗
     *
     * @param activity      activity
     * @param messageResId  必定存在的消息id，取值取决于两种情况（指纹信息未变更、指纹信息已变更）
     * @param sceneTraceTag 绑定流程（指纹未变更、指纹已变更）
     * @param successTraceTag 开启类型（open、reOpen）
     * @param callBack      外部回调
     * @param viewModel     viewModel
     * @param guidanceParam param
     */
    private void showBiometricBindDialog(
            final FragmentActivity activity,
            final AcBiometricCheckBindResponse response,
            int messageResId,
            final String sceneTraceTag,
            final String successTraceTag,
            final ChainProcessCallBack callBack,
            final AcGuidanceViewModel viewModel,
            final AcGuidanceParam guidanceParam
    ) {
        // The dialog's exposure is traced with the scene tag, so changed and unchanged cases are
        // counted apart.
        final AcSourceInfo sourceInfo = guidanceParam.sourceInfo.getSourceInfo();
        AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioTipDialog(sceneTraceTag));
        // The soft keyboard is hidden before the modal dialog appears, so the keyboard does not
        // stay open over it.
        KeyboardUtils.hideSoftInput(activity);
        Dialog dialog = new COUIAlertDialogBuilder(activity)
                .setTitle(R.string.ac_string_ui_no_finger)
                .setMessage(messageResId)
                .setPositiveButton(R.string.ac_string_ui_open, (dialog1, which) -> {
                    AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioTipDialogClick("turn on"));
                    startVerifyFinger(response, sceneTraceTag, successTraceTag, activity, callBack, viewModel, guidanceParam);
                }).setNegativeButton(R.string.ac_string_ui_cancel, (dialog1, which) -> {
                    AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioTipDialogClick("cancel"));
                    AcLGLogger.i(TAG, guidanceParam.sourceInfo, "bind click cancel");
                    finishPresenter(callBack);
                }).setCancelable(false).create();
        dialog.show();
        // The back listener is attached after show, and a back press both dismisses the dialog and
        // finishes the chain.
        dialog.setOnKeyListener(createOnBackListener(sourceInfo, callBack));
    }

    /**
     * 开始上传绑定数据
     */
    private void startBind(
            final String traceType,
            final BiometricEncryptData biometricEncryptData,
            String encryptStr,
            final AcGuidanceParam guidanceParam,
            final AcGuidanceViewModel viewModel,
            final ChainProcessCallBack callBack,
            final FragmentActivity activity
    ) {
        final AcSourceInfo acSourceInfo = guidanceParam.sourceInfo.getSourceInfo();
        // The same IV feeds three places: the license and key built by createValidateEncryptInfo,
        // the remote bind request, and the local record written on success.
        byte[] ivData = biometricEncryptData.getInitializationVector();
        AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.bioEncryptParam());
        AcBiometricValidateEncryptInfo encryptInfo = AcBiometricValidateHelper.createValidateEncryptInfo(acSourceInfo, ivData, encryptStr);
        // If the license and key cannot be built, the flow ends without any network call and
        // without a trace upload, only a log entry.
        if (encryptInfo == null) {
            AcLGLogger.e(TAG, guidanceParam.sourceInfo, "startBind createValidateEncryptInfo error");
            finishPresenter(callBack);
            return;
        }
        viewModel.biometricBind(
                acSourceInfo,
                encryptInfo.getEncryptLicense(),
                encryptInfo.getEncryptKey(),
                ivData
        ).observe(activity, new Observer<AcNetResponse>() {
            @Override
            public void onChanged(AcNetResponse voidAcNetResponse) {
                // The remote result is traced before branching, with its success flag, message and
                // code.
                AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.bioBindRemoteEnd(
                        voidAcNetResponse.isSuccess() ? "success" : "fail",
                        voidAcNetResponse.getNetMessage(),
                        String.valueOf(voidAcNetResponse.getCode())
                ));
                // Only a successful bind writes the local record, keyed by ssoid and tagged
                // "BIND_BIOMETRIC". Both branches finish the chain the same way and differ only in
                // the toast text.
                if (voidAcNetResponse.isSuccess()) {
                    // 绑定成功
                    // 1、插入/更新本地数据
                    viewModel.insertOrUpdateBiometricBind(
                            guidanceParam.ssoid,
                            biometricEncryptData.getInitializationVector(),
                            biometricEncryptData.getEncryptData(),
                            "BIND_BIOMETRIC"
                    );
                    finishPresenter(callBack);
                    CustomToast.showToast(activity, activity.getString(R.string.ac_string_ui_finger_login_success));
                } else {
                    finishPresenter(callBack);
                    CustomToast.showToast(activity, activity.getString(R.string.ac_string_ui_no_finger_fail_tip));
                }
            }
        });
    }

    /**
     * Builds a strong-biometric prompt and starts it. BiometricPrompt requires a negative button
     * text when device credentials are not among the allowed authenticators, which is why a cancel
     * label is set.
     */
    private void startVerifyFinger(
            final AcBiometricCheckBindResponse response,
            final String sceneTraceTag,
            final String verifyType,
            final FragmentActivity activity,
            final ChainProcessCallBack callBack,
            final AcGuidanceViewModel viewModel,
            final AcGuidanceParam guidanceParam) {
        String title = activity.getString(R.string.ac_string_ui_biometric_login_tip);
        String negativeText = activity.getString(R.string.ac_string_ui_cancel);
        final AcBiometricPrompt prompt = new AcBiometricPrompt(activity, new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setNegativeButtonText(negativeText)
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build());
        // 3. 创建生物认证校验，监听结果
        observeBiometricResult(prompt, sceneTraceTag, response.encryptStr, guidanceParam, viewModel, callBack, activity);
        AcLGLogger.i(TAG, viewModel.getParam().sourceInfo, "startVerifyFinger");
        // 4. 开启生物认证
        prompt.bindingValidate(guidanceParam.sourceInfo.getSourceInfo(), guidanceParam.ssoid);
    }

    @Override
    public void doHandle(AcGuidanceContext param, AcGuidanceViewModel viewModel, ChainProcessCallBack callBack) {
        AcLGLogger.i(TAG, "AcBiometricGuidePresenter onDoHandle");
        // The chain context supplies the activity, which is used as the lifecycle owner for every
        // observer and as the host for the dialogs and prompt.
        final FragmentActivity activity = param.mActivity;
        guideBiometric(viewModel, callBack, activity);
    }

    /**
     * Left empty, so coming back to this step does not restart or continue the guide; only
     * doHandle begins it.
     */
    @Override
    public void resume(AcGuidanceContext param, AcGuidanceViewModel viewModel, ChainProcessCallBack callBack) {

    }
}
