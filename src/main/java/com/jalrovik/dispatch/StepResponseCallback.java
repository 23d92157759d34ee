package com.jalrovik.dispatch;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.logout.VerifyLogoutStep;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

/**
 * Hands the logout verify step's result on to the chain, after tracing it with the step's verify
 * mode, whether a verify ran, and the verify URL.
 */
public final class StepResponseCallback implements LogoutCallback {
    public final VerifyLogoutStep step;
    public final LogoutContext context;
    public final LogoutCallback callback;

    public StepResponseCallback(VerifyLogoutStep step, LogoutContext context, ResultCallback callback) {
        this.step = step;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object object) {
        AcLogoutVerifyStepResult result = (AcLogoutVerifyStepResult) object;
        String url = result.getUrl() == null ? "" : result.getUrl();
        TraceManager.Holder.INSTANCE.reportEvent(context.sourceInfo, null,
                BaseHelper.buildVerifyStepLog(result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()),
                        result.getMsg(), step.verifyMode, String.valueOf(step.verifyStarted), url));
        callback.onResponse(result);
    }
}
