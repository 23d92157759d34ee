/*
 * Receives the outcome of the captcha dialog and routes it back into the login check step. The
 * constructor captures the presenter, view model, start parameters and chain callback, and the
 * result method reads them back. On success it stores the returned captcha code in the view
 * model's check process data and queues the same RunnableTask(6, viewModel) that
 * LoginCheckPresenter.executeAsync starts. On failure it logs the reason, reports a trace event
 * and finishes the step with CAPTCHA_CHECK_FAIL. In both cases the captcha-showing flag is cleared
 * first.
 */
package com.jalrovik.logincheck;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.callback4.RunnableTask;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.cloud.util.CloudUtil;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * 风控人机验证结果返回
 */
public final class CaptchaVerifyCallback implements UCVerifyCaptcha.CaptchaResultCallback {

    /**
     * Supplied by LoginCheckResultHandler when it sets up the captcha; chainCallback is the same
     * callback the handler would otherwise finish the step with.
     */
    public final LoginCheckPresenter presenter;
    public final LoginRegisterViewModel viewModel;
    public final ILoginRegisterStartParam startParam;
    public final ChainCallback chainCallback;

    public CaptchaVerifyCallback(LoginCheckPresenter loginCheckPresenter, LoginRegisterViewModel loginRegisterViewModel, ILoginRegisterStartParam ILoginRegisterStartParam, ChainCallback chainCallback) {
        this.presenter = loginCheckPresenter;
        this.viewModel = loginRegisterViewModel;
        this.startParam = ILoginRegisterStartParam;
        this.chainCallback = chainCallback;
    }

    @Override
    public final void onCaptchaResult(UCVerifyCaptcha.UCCaptchaVerifyResult uCCaptchaVerifyResult) {
        LoginCheckPresenter loginCheckPresenter = this.presenter;
        LoginRegisterViewModel loginRegisterViewModel = this.viewModel;
        ILoginRegisterStartParam ILoginRegisterStartParam = this.startParam;
        ChainCallback chainCallback = this.chainCallback;
        loginCheckPresenter.getClass();
        // Cleared before branching so that the isCaptchaShow guard in LoginCheckResultHandler lets
        // a later captcha request open the dialog again, whether this attempt passed or failed.
        loginRegisterViewModel.processResult.getCheckProcessData().setCaptchaShow(false);
        if (uCCaptchaVerifyResult.success) {
            AppHelper.logLoginInfo("LoginCheckViewPresenter", ILoginRegisterStartParam, "captchaCallback success");
            LoginRegisterTrace.reportChainEvent(ILoginRegisterStartParam, CloudUtil.logCaptchaResult(ILoginRegisterStartParam.getLoginRegisterTypeId(), ILoginRegisterStartParam.validateType(), "success", ""));
            // The captcha code must be stored before the background task is queued, so the task
            // can read it from the check process data.
            loginRegisterViewModel.processResult.getCheckProcessData().setCaptchaCode(uCCaptchaVerifyResult.result);
            // The step is not finished on success; it stays open until the next check result
            // reaches the observer.
            ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(new RunnableTask(6, loginRegisterViewModel));
            return;
        }
        // One message string feeds both the debug log and the chain error, so both show the same
        // reason and code.
        String str = "captchaCallback fail, failReason:" + uCCaptchaVerifyResult.failReason + ", captchaCode:" + uCCaptchaVerifyResult.result;
        AppHelper.logLoginDebug("LoginCheckViewPresenter", ILoginRegisterStartParam, str);
        LoginRegisterTrace.reportChainEvent(ILoginRegisterStartParam, CloudUtil.logCaptchaResult(ILoginRegisterStartParam.getLoginRegisterTypeId(), ILoginRegisterStartParam.validateType(), "fail", "captchaResult failReason:" + uCCaptchaVerifyResult.failReason + ", captchaCode:" + uCCaptchaVerifyResult.result));
        LoginRegisterChainError format = LoginRegisterChainError.format(LoginRegisterErrorConstants.CAPTCHA_CHECK_FAIL, str);
        // Ends the chain step with the failure; nothing is queued, so no further check result
        // follows from this attempt.
        chainCallback.onStepFinished(format);
    }
}
