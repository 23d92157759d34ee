/*
 * Handles the outcome of the web completion page for the login/register chain. Each business
 * callback first clears the completion page's shown flag in the shared result. It then reports a
 * trace event and ends the chain step. A successful result counts only when it carries a non-empty
 * ticket. The ticket is stored in that same result data before the step finishes.
 */
package com.jalrovik.complete;

import com.jalrovik.chain.ChainCallback;
import com.jalrovik.cloud.util.CloudUtil;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.platform.account.acwebview.callback.BizProcessCallback;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import org.json.JSONObject;

/**
 * Callback for the web completion page. Success and failure both end the chain step through
 * chainDispatcher; onBizEvent only reports a trace event and does not call onStepFinished.
 */
public final class CompleteProcessCallback extends BizProcessCallback {

    /**
     * Shared with the chain: its completion data receives the shown flag and, on success, the
     * ticket.
     */
    public final LoginRegisterProcessResult loginResult;
    public final ILoginRegisterStartParam startParam;
    public final LoginRegisterViewModel chainContext;
    /**
     * Each call to onBizProcessFail or onBizProcessResult ends with exactly one onStepFinished on
     * this dispatcher.
     */
    public final ChainCallback chainDispatcher;

    public CompleteProcessCallback(
            LoginRegisterProcessResult loginResult,
            ILoginRegisterStartParam startParam,
            LoginRegisterViewModel chainContext,
            ChainCallback chainDispatcher) {
        this.loginResult = loginResult;
        this.startParam = startParam;
        this.chainContext = chainContext;
        this.chainDispatcher = chainDispatcher;
    }

    @Override
    public void onBizEvent(String str, String str2) {
        // Reports a "fail" result and passes str and str2 where the other reports pass a code and
        // a message.
        LoginRegisterTrace.reportChainEvent(
                startParam,
                CloudUtil.logWebCompletionResult(
                        startParam.getLoginRegisterTypeId(),
                        startParam.validateType(),
                        LoginRegisterTrace.loginOrRegister(chainContext.isRegisteredUser()),
                        "fail",
                        str,
                        str2));
    }

    @Override
    public void onBizProcessFail(int i, int i2, String str) {
        AppHelper.logTagInfo("CompleteProcessViewPresenter", "onBizProcessFail");
        // Cleared before dispatching, so later steps see the page as no longer shown, whichever
        // way it ended.
        loginResult.getCompleteProcessData().setCompletionH5Show(false);
        // The two ints and the message from the page go unchanged into the chain error.
        LoginRegisterChainError error = new LoginRegisterChainError(i, i2, str);
        chainDispatcher.onStepFinished(error);
    }

    @Override
    public void onBizProcessResult(JSONObject jSONObject) {
        AppHelper.logTagInfo("CompleteProcessViewPresenter", "onBizProcessSuccess");
        loginResult.getCompleteProcessData().setCompletionH5Show(false);
        // optString yields an empty string when "ticket" is absent, so a missing key and an empty
        // value take the same path.
        String optString = jSONObject.optString("ticket");
        // For example, {"ticket":"abc"} stores "abc" and finishes with SUCCESS, while {} finishes
        // with COMPLETION_TICKET_EMPTY.
        if (!optString.isEmpty()) {
            loginResult.getCompleteProcessData().setTicket(optString);
            AppHelper.logLoginInfo(
                    "CompleteProcessViewPresenter",
                    startParam,
                    "registryResult Complete success");
            LoginRegisterTrace.reportChainEvent(
                    startParam,
                    CloudUtil.logWebCompletionResult(
                            startParam.getLoginRegisterTypeId(),
                            startParam.validateType(),
                            LoginRegisterTrace.loginOrRegister(chainContext.isRegisteredUser()),
                            "success",
                            "0",
                            ""));
            chainDispatcher.onStepFinished(LoginRegisterErrorConstants.SUCCESS);
            // Returning here keeps the success path from also running the empty-ticket report
            // below.
            return;
        }
        AppHelper.logLoginDebug(
                "CompleteProcessViewPresenter",
                startParam,
                "fail , ticket == null");
        // The empty-ticket case is reported with code "-5" before the step is ended with an error.
        LoginRegisterTrace.reportChainEvent(
                startParam,
                CloudUtil.logWebCompletionResult(
                        startParam.getLoginRegisterTypeId(),
                        startParam.validateType(),
                        LoginRegisterTrace.loginOrRegister(chainContext.isRegisteredUser()),
                        "fail",
                        "-5",
                        "h5 completion ticket empty"));
        chainDispatcher.onStepFinished(LoginRegisterErrorConstants.COMPLETION_TICKET_EMPTY);
    }
}
