/*
 * Ends the logout flow. It turns the previous step's result either into a finished logout on the
 * activity or into a hand-off to the context's step callback, then traces the outcome. A result
 * asking for the next step counts as success, which forces finishing and shows a success toast.
 * Its own shouldSkip returns false for every input.
 */
package com.jalrovik.logout;

import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.step.LogoutStepBase;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.base.BaseHelper;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

public final class LogoutEndStep extends LogoutStepBase {

    public LogoutEndStep() {
        super(0);
    }

    @Override
    public final boolean shouldSkip(LogoutContext context, AcLogoutStepResult acLogoutStepResult) {
        return false;
    }

    @Override
    public final AcLogoutStepResult skipStep(LogoutContext context, AcSourceInfo acSourceInfo, AcLogoutStepResult acLogoutStepResult) {
        // Traces the skip with code -322076 and passes the incoming result through unchanged.
        TraceManager.TraceManagerHolder.INSTANCE.reportEvent(acSourceInfo, null, BaseHelper.buildEndStepLog("fail", String.valueOf(-322076), "skip", "", ""));
        return acLogoutStepResult;
    }

    @Override
    public final AcLogoutStepResult performStep(LogoutContext context, AcLogoutStepResult acLogoutStepResult) {
        boolean isSuccess = acLogoutStepResult.isNeedNext();
        int code = acLogoutStepResult.getCode();
        String message = acLogoutStepResult.getMsg();
        AcLogoutStepResult stepResult = null;
        Logger2.logInfo("k", "setLogoutCallBack isSuccess:" + isSuccess + ",code+" + code + ",message:" + message);
        if (isSuccess) {
            // Success changes the incoming result itself, so the finish branch below always runs
            // for it.
            acLogoutStepResult.setNeedFinish(true);
            ToastHelper.showToast(context.activity, R.string.ac_string_diff_dialog_logout_success);
        }
        if (acLogoutStepResult.isNeedFinish()) {
            // Finishing passes the context's verify token to the activity inside a verify-step
            // result.
            context.activity.finishLogout(new AcLogoutVerifyStepResult(acLogoutStepResult.isNeedNext(), acLogoutStepResult.isNeedFinish(), acLogoutStepResult.getCode(), acLogoutStepResult.getMsg(), context.verifyToken, "", ""));
            // Both returned results set needNext true, so the trace below always reports
            // "success"; only needFinish tells the two branches apart.
            stepResult = new AcLogoutStepResult(true, true, acLogoutStepResult.getCode(), acLogoutStepResult.getMsg());
        } else {
            // Without finishing, the result goes back to the flow's step callback; for example, a
            // failed step with needFinish false lands here.
            context.stepCallback.onResponse(acLogoutStepResult);
            stepResult = new AcLogoutStepResult(true, false, acLogoutStepResult.getCode(), acLogoutStepResult.getMsg());
        }
        TraceManager instance = TraceManager.TraceManagerHolder.INSTANCE;
        AcSourceInfo sourceInfo = context.sourceInfo;
        String codeText = String.valueOf(stepResult.getCode());
        String msg = stepResult.getMsg();
        // TextUtils.isEmpty treats null as empty, so a null token reports "true".
        String tokenEmptyText = String.valueOf(TextUtils.isEmpty(context.verifyToken));
        // Holds the needFinish flag of stepResult as "true" or "false".
        String resultVerifyToken = String.valueOf(stepResult.isNeedFinish());
        instance.reportEvent(sourceInfo, null, BaseHelper.buildEndStepLog(stepResult.isNeedNext() ? "success" : "fail", codeText, msg, tokenEmptyText, resultVerifyToken));
        return stepResult;
    }

    @Override
    public final String getStepName() {
        return "end";
    }
}
