/*
 * Observer on the check-result LiveData that turns each LoginRegisterCheckResult into one of three
 * outcomes, tested in order: captcha, update redirect, plain finish. The captcha branch parses
 * captchaHtml into a CaptchaPageResponse and wires a UCVerifyCaptcha with a CaptchaVerifyCallback
 * and an activity-result launcher. Unless a captcha is already showing, it then launches
 * UCCaptchaDialogActivity3; the step is finished later by that callback. The update branch opens
 * the returned URL in a browser or an in-app web view and finishes with OPLUS_UPDATE. Otherwise
 * the step finishes with the result's chain error, or with PROCESS_TOKEN_EMPTY when a successful
 * result has no process token.
 */
package com.jalrovik.logincheck;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import androidx.activity.result.contract.ActivityResultContracts;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.common.AuthCallbackHelper;
import androidx.lifecycle.Observer;
import com.jalrovik.av.CallbackDispatcher;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.lifecycle.EventForwarder;
import com.jalrovik.log.Logger2;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.captcha.AcVerifyCaptchaReqParam;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCCaptchaDialogActivity3;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.ValidRedirectType;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * 处理验证结果，或者安全中心更新跳转，风控人机等
 */
public final class LoginCheckResultHandler implements Observer {
    public final LoginCheckPresenter presenter;
    public final Fragment fragment;
    public final LoginRegisterViewModel chainContext;
    /**
     * May be a StepCompletion from executeAsync or the ChainCallback from execute; each path
     * finishes the step through it once.
     */
    public final ChainCallback chainCallback;

    public LoginCheckResultHandler(LoginCheckPresenter loginCheckPresenter, Fragment fragment, LoginRegisterViewModel loginRegisterViewModel, ChainCallback chainCallback) {
        this.presenter = loginCheckPresenter;
        this.fragment = fragment;
        this.chainContext = loginRegisterViewModel;
        this.chainCallback = chainCallback;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        LoginCheckPresenter loginCheckPresenter = this.presenter;
        Fragment fragment = this.fragment;
        LoginRegisterViewModel loginRegisterViewModel = this.chainContext;
        ChainCallback chainCallback = this.chainCallback;
        // The LiveData is expected to carry only LoginRegisterCheckResult values; any other type
        // throws ClassCastException here.
        LoginRegisterCheckResult loginCheckResult = (LoginRegisterCheckResult) obj;
        loginCheckPresenter.getClass();
        // A captcha request wins over the update flag, and both win over the success and failure
        // checks below.
        if (loginCheckResult.isNeedCaptcha()) {
            //要展示风控人机验证
            AppHelper.logLoginInfo("LoginCheckViewPresenter", loginRegisterViewModel.startParam, "doCheckResult needCaptcha captchaHtml.isEmpty:" + TextUtils.isEmpty(loginCheckResult.captchaHtml()));
            String captchaHtml = loginCheckResult.captchaHtml();
            ILoginRegisterStartParam ILoginRegisterStartParam = loginRegisterViewModel.startParam;
            AppHelper.logLoginInfo("LoginCheckViewPresenter", ILoginRegisterStartParam, "doCaptcha, fragment is " + fragment.getClass().getSimpleName());
            // A null parse result ends the step at once with CAPTCHA_CHECK_FAIL, and no dialog is
            // shown.
            CaptchaPageResponse captchaHtmlEntity = CaptchaPageResponse.parserJson(captchaHtml);
            if (captchaHtmlEntity == null) {
                LoginRegisterTrace.reportChainEvent(ILoginRegisterStartParam, CloudUtil.logCaptchaStart(ILoginRegisterStartParam.getLoginRegisterTypeId(), ILoginRegisterStartParam.validateType(),"fail"," doCaptcha captchaHtmlEntity == null"));
                LoginRegisterChainError format = LoginRegisterChainError.format(LoginRegisterErrorConstants.CAPTCHA_CHECK_FAIL, "doCaptcha fail, doCaptcha == null");
                //这里直接finish 流程
                chainCallback.onStepFinished(format);
                return;
            } else {
                LoginRegisterTrace.reportChainEvent(ILoginRegisterStartParam, CloudUtil.logCaptchaStart(ILoginRegisterStartParam.getLoginRegisterTypeId(), ILoginRegisterStartParam.validateType(), "success", ""));
            }
            //带回调方式
            UCVerifyCaptcha verifyCaptcha = new UCVerifyCaptcha();
            ComponentActivity requireActivity = fragment.requireActivity();
            // When the dialog returns, this callback either stores the code and queues the check
            // again or finishes the step with CAPTCHA_CHECK_FAIL.
            verifyCaptcha.resultCallback = new CaptchaVerifyCallback(loginCheckPresenter, loginRegisterViewModel, ILoginRegisterStartParam, chainCallback);
            // This register overload takes no LifecycleOwner, so it can be called while the
            // activity is already started; the result goes to CallbackDispatcher(9,
            // verifyCaptcha).
            verifyCaptcha.launcher = requireActivity.getActivityResultRegistry()
                    .register("UCVerifyCaptcha", new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(9, verifyCaptcha));
            // Attaches the verifier to the activity lifecycle through an EventForwarder.
            requireActivity.getLifecycle().addObserver(new EventForwarder(0, verifyCaptcha));

            LoginRegisterProcessResult processResult = loginRegisterViewModel.processResult;
            AppHelper.logLoginInfo("LoginCheckViewPresenter", ILoginRegisterStartParam, "doCaptcha isCaptchaShow:" + processResult.getCheckProcessData().isCaptchaShow());
            // While the flag is true, a new captcha result gets a verifier and launcher but no
            // second dialog. CaptchaVerifyCallback sets the flag back to false on every outcome.
            if (!processResult.getCheckProcessData().isCaptchaShow()) {
                // Set before the launch so that a result delivered during the launch does not open
                // a second dialog.
                processResult.getCheckProcessData().setCaptchaShow(true);
                CaptchaPageResponse.DialogSize dialogSize = captchaHtmlEntity.dialogSize;
                String html = captchaHtmlEntity.html;
                // The apply helpers fill the request; the intent extras below read each value back
                // from it.
                AcVerifyCaptchaReqParam param = new AcVerifyCaptchaReqParam();
                AcVerifyCaptchaReqParam.applyDialogSize(param, dialogSize);
                AcVerifyCaptchaReqParam.applyHtml(param, html);
                AcVerifyCaptchaReqParam.applyHomeKey2Finish(param);
                AcVerifyCaptchaReqParam.applyDialogType(param);
                AcVerifyCaptchaReqParam.applyActionName(param);
                AcVerifyCaptchaReqParam.applyDefaultToDeviceProtectedStorage(param);
                AcVerifyCaptchaReqParam.applyNeedHideNavigationBar(param);
                Activity activity = fragment.requireActivity();
                // A null launcher is only logged; the launch call below would then throw and be
                // handled by the catch block.
                if (verifyCaptcha.launcher == null) {
                    Logger2.logError("UCVerifyCaptcha",
                            "startCaptchaDialogActivity fail: launcher == null, please execute registryCaptchaVerifyResult() first");
                }
                Intent captchaIntent = new Intent(activity, UCCaptchaDialogActivity3.class);
                captchaIntent.putExtra("EXTRA_CAPTCHA_HTML", param.getHtml());
                captchaIntent.putExtra("EXTRA_CAPTCHA_DIALOG_SIZE", param.getDialogSize());
                captchaIntent.putExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", param.isHomeKey2Finish());
                captchaIntent.putExtra("dialog_type", param.getDialogType());
                captchaIntent.putExtra("action_name", param.getActionName());
                captchaIntent.putExtra("key_defaultToDeviceProtectedStorage", param.isDefaultToDeviceProtectedStorage());
                captchaIntent.putExtra("key_need_hide_navigation_bar", param.isNeedHideNavigationBar());
                try {
                    // Passing 0 and 0 to overridePendingTransition turns off the open animation
                    // for the dialog activity.
                    verifyCaptcha.launcher.launch(captchaIntent);
                    activity.overridePendingTransition(0, 0);
                } catch (Exception e) {
                    AuthCallbackHelper.logException(e, "startCaptchaDialogActivity Exception:", "UCVerifyCaptcha");
                    // Any launch failure is turned into a failed result with reason CHECK_ERROR,
                    // so the callback clears the show flag and finishes the step with
                    // CAPTCHA_CHECK_FAIL instead of leaving it open.
                    UCVerifyCaptcha.CaptchaResultCallback resultCallback = verifyCaptcha.resultCallback;
                    if (resultCallback != null) {
                        UCVerifyCaptcha.UCCaptchaVerifyResult verifyResult = new UCVerifyCaptcha.UCCaptchaVerifyResult();
                        verifyResult.failReason = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
                        verifyResult.success = false;
                        resultCallback.onCaptchaResult(verifyResult);
                    }
                }
            }
        } else if (loginCheckResult.isOPlusUpdate()) {
            //安全中心更新跳转
            AppHelper.logLoginWarn("LoginCheckViewPresenter", loginRegisterViewModel.startParam, "doCheckResult isOPlusUpdate jumpOnePlusUpdateH5 ");
            String updateUrl = loginCheckResult.getOPUpdateH5Url();
            String opH5UrlType = loginCheckResult.getOpH5UrlType();
            // getActivity is used rather than requireActivity, so a detached fragment leads to a
            // logged failure and not an exception.
            Activity activity2 = fragment.getActivity();
            ILoginRegisterStartParam ILoginRegisterStartParam2 = loginRegisterViewModel.startParam;
            if (activity2 == null) {
                LoginRegisterTrace.reportChainEvent(ILoginRegisterStartParam2, CloudUtil.logOplusJump(ILoginRegisterStartParam2.getLoginRegisterTypeId(), ILoginRegisterStartParam2.validateType(), updateUrl, opH5UrlType,"fail","jumpOPUpdateH5 fragment.getActivity() is null"));
                AppHelper.logLoginDebug("LoginCheckViewPresenter", ILoginRegisterStartParam2, "jumpOPUpdateH5 fragment.getActivity() is null");
            } else {
                LoginRegisterTrace.reportChainEvent(ILoginRegisterStartParam2, CloudUtil.logOplusJump(ILoginRegisterStartParam2.getLoginRegisterTypeId(), ILoginRegisterStartParam2.validateType(), updateUrl, opH5UrlType, "success", ""));
                AppHelper.logLoginInfo("LoginCheckViewPresenter", ILoginRegisterStartParam2, "jumpOPUpdateH5 opH5UrlType:" + opH5UrlType + ", opUpdateH5Url:" + updateUrl);
                // A BROWSER type opens the URL with an ACTION_VIEW intent in an external app; any
                // other type, including null, opens it in the in-app web view.
                if (ValidRedirectType.BROWSER.getType().equals(opH5UrlType)) {
                    try {
                        Uri content_url = Uri.parse(updateUrl);
                        Intent intent = new Intent("android.intent.action.VIEW", content_url);
                        activity2.startActivity(intent);
                    } catch (Exception ex) {
                        // A failed parse or a missing handler app is only logged; the step still
                        // finishes below.
                        AppHelper.logLoginDebug("LoginCheckViewPresenter", ILoginRegisterStartParam2, "jumpToBrowser exception url:" + updateUrl + ", " + ex);
                    }
                } else {
                    WebViewLauncher.openUrl(activity2, updateUrl, null);
                }
            }
            // Reached whether or not the jump happened, so the step always ends with OPLUS_UPDATE
            // in this branch.
            chainCallback.onStepFinished(LoginRegisterErrorConstants.OPLUS_UPDATE);
        } else {
            ILoginRegisterStartParam ILoginRegisterStartParam3 = loginRegisterViewModel.startParam;
            //非验证步骤
            if (!loginCheckResult.isSuccess()) {
                //失败，直接finish 流程
                LoginRegisterTrace.reportChainEvent(ILoginRegisterStartParam3, CloudUtil.logCheckPresenterResult(ILoginRegisterStartParam3.getLoginRegisterTypeId(), ILoginRegisterStartParam3.validateType(), "fail", loginCheckResult.getLoginRegisterChainError().getInnerErrorMsg()));
                // The result's own chain error carries the failure code and message out of the
                // step.
                chainCallback.onStepFinished(loginCheckResult.getLoginRegisterChainError());
            } else if (TextUtils.isEmpty(loginCheckResult.getProcessToken())) {
                //成功下，token为空，直接finish流程
                AppHelper.logLoginDebug("LoginCheckViewPresenter", loginRegisterViewModel.startParam, "doCheckResult get loginCheckResult.getProcessToken() is empty");
                LoginRegisterTrace.reportChainEvent(ILoginRegisterStartParam3, CloudUtil.logCheckPresenterResult(ILoginRegisterStartParam3.getLoginRegisterTypeId(), ILoginRegisterStartParam3.validateType(), "fail", "loginCheckResult processToken empty"));
                chainCallback.onStepFinished(LoginRegisterErrorConstants.PROCESS_TOKEN_EMPTY);
            } else {
                //成功，直接finish流程
                LoginRegisterTrace.reportChainEvent(ILoginRegisterStartParam3, CloudUtil.logCheckPresenterResult(ILoginRegisterStartParam3.getLoginRegisterTypeId(), ILoginRegisterStartParam3.validateType(), "success", ""));
                AppHelper.logLoginInfo("LoginCheckViewPresenter", loginRegisterViewModel.startParam, "doCheckResult final " + loginCheckResult.getLoginRegisterChainError());
                // Finishes with the chain error object the result carries, as in the failure path;
                // only the trace status differs.
                chainCallback.onStepFinished(loginCheckResult.getLoginRegisterChainError());
            }
        }
    }
}
