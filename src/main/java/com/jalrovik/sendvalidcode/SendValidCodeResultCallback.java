/*
 * Observes the result of a verification-code send and ends the chain step with it. Each change
 * first reports a trace event holding the type ids, the code type, the success flag, the server
 * and inner error codes, and the message. A failed result finishes the step with the result's own
 * chain error. A successful one is stored on a SendValidCodeViewModel when the view model is that
 * class, then finishes the step with SUCCESS carrying the code length.
 */
package com.jalrovik.sendvalidcode;

import com.jalrovik.account.viewmodel.SendValidCodeViewModel;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.common.AuthCallbackHelper;
import androidx.lifecycle.Observer;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.Collections;
import java.util.HashMap;

public final class SendValidCodeResultCallback implements Observer {
    public final LoginSendValidCodePresenter presenter;
    public final SendValidCodeStartParam startParam;
    public final ChainCallback resultCallback;
    public final SendValidCodeVM viewModel;

    public SendValidCodeResultCallback(LoginSendValidCodePresenter loginSendValidCodePresenter, SendValidCodeStartParam sendValidCodeStartParam, ChainCallback chainCallback, SendValidCodeVM sendValidCodeVM) {
        this.presenter = loginSendValidCodePresenter;
        this.startParam = sendValidCodeStartParam;
        this.resultCallback = chainCallback;
        this.viewModel = sendValidCodeVM;
    }

    @Override
    public final void onChanged(Object value) {
        SendValidCodeRequestResult sendValidCodeRequestResult = (SendValidCodeRequestResult) value;
        SendValidCodeStartParam sendValidCodeStartParam = this.startParam;
        AppHelper.logLoginInfo("LoginSendValidCodeViewPresenter", sendValidCodeStartParam, "doSendValidCodeResult " + sendValidCodeRequestResult.getLoginRegisterChainError());
        LoginRegisterChainError chainError = sendValidCodeRequestResult.getLoginRegisterChainError();
        // The map starts with the log_tag and event_id pairs; the eight put calls below add the
        // remaining fields.
        HashMap map = AuthCallbackHelper.newEventMap("log_tag", "account_login_register", 10, "event_id", "send_validcode_presenter_result");
        map.put("type", "background");
        map.put("main_type", sendValidCodeStartParam.getLoginRegisterTypeId());
        map.put("verify_type", sendValidCodeStartParam.validateType());
        map.put("validcode_type", sendValidCodeStartParam.getSendValidCodeType().getValidCodeType());
        // result_id follows the chain error's flag, while the branch at the end follows the
        // request result's own isSuccess.
        map.put("result_id", LoginRegisterTrace.resultName(chainError.isSuccess()));
        map.put("server_code", String.valueOf(chainError.getServerErrorCode()));
        map.put("error_code", String.valueOf(chainError.getInnerErrorCode()));
        map.put("error_msg", chainError.getInnerErrorMsg());
        // The event is passed as an unmodifiable view, so the reporter cannot alter the map it
        // receives.
        LoginRegisterTrace.reportChainEvent(sendValidCodeStartParam, Collections.unmodifiableMap(map));
        if (!sendValidCodeRequestResult.isSuccess()) {
            AppHelper.logLoginDebug("LoginSendValidCodeViewPresenter", this.startParam, "doSendValidCodeResult fail ");
            // On failure the result's own chain error is forwarded unchanged, keeping its server
            // and inner codes for later steps.
            this.resultCallback.onStepFinished(sendValidCodeRequestResult.getLoginRegisterChainError());
            return;
        }
        SendValidCodeVM sendValidCodeViewModel = this.viewModel;
        // Only the concrete SendValidCodeViewModel has a sendResult field; other SendValidCodeVM
        // implementations skip this store.
        if (sendValidCodeViewModel instanceof SendValidCodeViewModel) {
            Logger2.info("LoginSendValidCodeViewPresenter", "send  Valicode ----");
            ((SendValidCodeViewModel) sendValidCodeViewModel).sendResult = sendValidCodeRequestResult;
        }
        LoginRegisterChainError loginRegisterChainError = LoginRegisterErrorConstants.SUCCESS;
        // The code length travels on the success value so the step that follows can know how many
        // characters the code has.
        loginRegisterChainError.setCodeLength(sendValidCodeRequestResult.getCodeLength());
        this.resultCallback.onStepFinished(loginRegisterChainError);
    }
}
