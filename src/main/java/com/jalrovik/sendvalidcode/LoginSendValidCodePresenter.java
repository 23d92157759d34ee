/*
 * Runs the send-verification-code stage of a login or register chain. executeAsync checks that the
 * view model implements SendValidCodeVM, attaches a SendValidCodeResultCallback to its send-result
 * LiveData under the fragment's lifecycle, and then asks the view model to send a code built from
 * the process token and code type. The step finishes only when that observer sees a result.
 * execute does the type check and attaches the observer but sends nothing. Every early exit
 * reports a trace event and finishes the step with a chain error instead of throwing.
 */
package com.jalrovik.sendvalidcode;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.common2.CommonUtils;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

public final class LoginSendValidCodePresenter implements ChainStep<FragmentHolder, LoginRegisterViewModel> {
    @Override
    public final String getStepName() {
        // The same literal is used as the log tag here and in SendValidCodeResultCallback, so the
        // step name and its log lines match.
        return "LoginSendValidCodeViewPresenter";
    }

    @Override
    public final void execute(FragmentHolder fragmentHolder, LoginRegisterViewModel loginRegisterViewModel, ChainCallback chainCallback) {
        SendValidCodeStartParam sendValidCodeStartParam = (SendValidCodeStartParam) loginRegisterViewModel.startParam;
        // Without this guard the cast below would throw; instead the step ends with
        // VIEW_MODEL_TYPE_ERROR tagged "resume".
        if (!(loginRegisterViewModel instanceof SendValidCodeVM)) {
            LoginRegisterTrace.reportChainEvent(sendValidCodeStartParam, CommonUtils.buildSendValidCodeResumeErrorLog(sendValidCodeStartParam.getLoginRegisterTypeId(), sendValidCodeStartParam.validateType(), sendValidCodeStartParam.getSendValidCodeType().getValidCodeType(), "fail", "resume loginViewModel not instanceof ISendValidCodeVM"));
            AppHelper.logLoginDebug("LoginSendValidCodeViewPresenter", sendValidCodeStartParam, "resume loginViewModel not instanceof ISendValidCodeVM " + loginRegisterViewModel);
            chainCallback.onStepFinished(LoginRegisterChainError.format(LoginRegisterErrorConstants.VIEW_MODEL_TYPE_ERROR, "resume"));
            return;
        }
        LoginRegisterTrace.reportChainEvent(sendValidCodeStartParam, CommonUtils.buildSendValidCodeResumeErrorLog(sendValidCodeStartParam.getLoginRegisterTypeId(), sendValidCodeStartParam.validateType(), sendValidCodeStartParam.getSendValidCodeType().getValidCodeType(), "success", ""));
        SendValidCodeVM sendValidCodeVM = (SendValidCodeVM) loginRegisterViewModel;
        // Binding to the fragment means LiveData delivers only while that fragment is at least
        // started and drops the observer when it is destroyed.
        sendValidCodeVM.getSendResult().observe(fragmentHolder.fragment, new SendValidCodeResultCallback(this, sendValidCodeStartParam, chainCallback, sendValidCodeVM));
    }

    @Override
    public final void executeAsync(FragmentHolder fragmentHolder, LoginRegisterViewModel loginRegisterViewModel, StepCompletion stepCompletion) {
        SendValidCodeStartParam sendValidCodeStartParam = (SendValidCodeStartParam) loginRegisterViewModel.startParam;
        if (!(loginRegisterViewModel instanceof SendValidCodeVM)) {
            AppHelper.logLoginDebug("LoginSendValidCodeViewPresenter", sendValidCodeStartParam, "doHandle loginViewModel not instanceof ISendValidCodeVM " + loginRegisterViewModel + sendValidCodeStartParam);
            LoginRegisterTrace.reportChainEvent(sendValidCodeStartParam, CommonUtils.buildSendValidCodeStartLog(sendValidCodeStartParam.getLoginRegisterTypeId(), sendValidCodeStartParam.validateType(), sendValidCodeStartParam.getSendValidCodeType().getValidCodeType(), "fail", "loginViewModel not instanceof ISendValidCodeVM"));
            stepCompletion.onStepFinished(LoginRegisterChainError.format(LoginRegisterErrorConstants.VIEW_MODEL_TYPE_ERROR, "doHandle loginViewModel not instanceof ISendValidCodeVM"));
            return;
        }
        SendValidCodeVM sendValidCodeVM = (SendValidCodeVM) loginRegisterViewModel;
        // The observer is attached before the send starts, so a result posted by the background
        // work has a listener already in place. It is also attached before the null check below.
        sendValidCodeVM.getSendResult().observe(fragmentHolder.fragment, new SendValidCodeResultCallback(this, sendValidCodeStartParam, stepCompletion, sendValidCodeVM));
        // A missing code type stops the step with SEND_VALID_CODE_TYPE_EMPTY before any request is
        // built.
        if (sendValidCodeStartParam.getSendValidCodeType() == null) {
            AppHelper.logLoginDebug("LoginSendValidCodeViewPresenter", sendValidCodeStartParam, "doHandle getSendValidCodeType is empty " + sendValidCodeStartParam);
            // An empty string stands in for the code type here because getValidCodeType cannot be
            // called on a null type.
            LoginRegisterTrace.reportChainEvent(sendValidCodeStartParam, CommonUtils.buildSendValidCodeStartLog(sendValidCodeStartParam.getLoginRegisterTypeId(), sendValidCodeStartParam.validateType(), "", "fail", "getSendValidCodeType is empty"));
            stepCompletion.onStepFinished(LoginRegisterErrorConstants.SEND_VALID_CODE_TYPE_EMPTY);
            return;
        }
        LoginRegisterTrace.reportChainEvent(sendValidCodeStartParam, CommonUtils.buildSendValidCodeStartLog(sendValidCodeStartParam.getLoginRegisterTypeId(), sendValidCodeStartParam.validateType(), sendValidCodeStartParam.getSendValidCodeType().getValidCodeType(), "success", ""));
        // The token comes from the processResult left by an earlier step, paired with the code
        // type chosen for this send.
        SendValidCodeBean sendValidCodeBean = new SendValidCodeBean(loginRegisterViewModel.processResult.getProcessToken(), sendValidCodeStartParam.getSendValidCodeType().getValidCodeType());
        // This call returns nothing; the outcome reaches the chain only through the observer
        // attached above.
        sendValidCodeVM.sendValidCode(sendValidCodeStartParam.getSourceInfo(), sendValidCodeBean, sendValidCodeStartParam.isNeedCountDown());
    }
}
