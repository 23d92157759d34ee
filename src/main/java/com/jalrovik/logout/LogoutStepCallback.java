/*
 * Wraps a step's result callback so each result is first reported as a trace end event and then
 * forwarded unchanged. The mode picks which step the wrapper serves and so how step and result are
 * cast: 0 for BindPhoneStep, 1 for LogoutCompleteStep with its URL, any other value for RemindStep
 * with its remind index. The report always happens before forwarding, so the trace event precedes
 * whatever the next step does.
 */
package com.jalrovik.logout;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.dispatch.ResultCallback;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

public final class LogoutStepCallback implements LogoutCallback {

    public final AbstractLogoutStep step;
    public final LogoutContext context;
    public final LogoutCallback callback;
    public final int mode;

    /**
     * The mode must match the step's class, since onResponse casts step to that class.
     */
    public LogoutStepCallback(AbstractLogoutStep step, LogoutContext logoutContext, ResultCallback callback, int switchMode) {
        this.mode = switchMode;
        this.step = step;
        this.context = logoutContext;
        this.callback = callback;
    }

    /**
     * 回调给前一个流程
     */
    @Override
    public void onResponse(Object object) {
        String str = "fail";
        switch (mode) {
            case 0:
                AcLogoutStepResult response = (AcLogoutStepResult) object;
                BindPhoneStep bindPhoneStep = (BindPhoneStep) step;
                LogoutContext context = this.context;
                TraceManager.InstanceHolder.INSTANCE.reportEvent(context.sourceInfo, null,
                        BaseHelper.buildBindPhoneStepLog(response.isNeedNext() ? "success" : str, String.valueOf(response.getCode()),
                                response.getMsg(), String.valueOf(BindPhoneStep.isNeedBindPhone(context.userInfo))));
                LogoutCallback logoutFinishCallback = this.callback;
                // The result is forwarded unchanged after the report.
                logoutFinishCallback.onResponse(response);
                return;
            case 1:
                AcLogoutCompleteStepResult result = (AcLogoutCompleteStepResult) object;
                LogoutCompleteStep logoutCompleteStep = (LogoutCompleteStep) step;
                TraceManager traceManager = TraceManager.InstanceHolder.INSTANCE;
                AcSourceInfo sourceInfo = this.context.sourceInfo;

                String resultId;
                String errorMsg;
                if (result.isNeedNext()) {
                    resultId = "success";
                } else {
                    resultId = str;
                }
                String code = String.valueOf(result.getCode());
                String msg = result.getMsg();
                String freePd = String.valueOf(this.context.freePwd);
                String url = result.getUrl();
                // A null URL is reported as an empty string; the URL fills the last field of the
                // complete-step event.
                if(url == null) {
                    errorMsg = "";
                }
                else {
                    errorMsg = url;
                }
                traceManager.reportEvent(sourceInfo, null, BaseHelper.buildCompleteStepLog(resultId, code, msg, freePd, errorMsg));
                this.callback.onResponse(result);
                return;
            default:
                AcLogoutStepResult response2 = (AcLogoutStepResult) object;
                RemindStep remindStep = (RemindStep) step;
                // The remind index is read from the step when the result arrives.
                TraceManager.InstanceHolder.INSTANCE.reportEvent(this.context.sourceInfo, null, BaseHelper.buildRemindStepLog(response2.isNeedNext() ? "success" : str, String.valueOf(response2.getCode()), response2.getMsg(), String.valueOf(remindStep.remindIndex)));
                this.callback.onResponse(response2);
                return;
        }
    }
}
