/*
 * Receives the complete-password web page's results and turns them into complete-step results for
 * the logout flow. A result whose operateType is completeSuccess is traced and handed to a
 * DispatchTask on the I/O executor along with the same responder and tag. A process failure, a
 * different operateType or an exception answers the responder at once with a failure. The tag set
 * at construction, which is the page URL when launched from ActionRunnable, is carried into every
 * result.
 */
package com.jalrovik.logout;

import com.jalrovik.common.CommonCallback;
import com.jalrovik.compat.MiscCompatUtils;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.dispatch.DispatchTask;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.base.BaseHelper;
import com.platform.account.acwebview.callback.BizProcessCallback;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;

import org.json.JSONObject;
import com.platform.account.base.constant.CodeConstant;

public final class LogoutWebCallback extends BizProcessCallback {
    public final LogoutContext session;
    public final LogoutCallback responder;
    public final String resultTag;

    public LogoutWebCallback(LogoutContext logoutContext, LogoutStepCallback logoutCallback, String resultTag) {
        this.session = logoutContext;
        this.responder = logoutCallback;
        this.resultTag = resultTag;
    }

    @Override
    public final void onBizEvent(String errorCode, String errorMsg) {
        // Only traces the event; the responder is not called here.
        TraceManager.TraceManagerHolder.INSTANCE.reportEvent(this.session.sourceInfo, null, BaseHelper.buildCompleteResultLog("fail", errorCode, errorMsg));
    }

    @Override
    public final void onBizProcessFail(int tag, int code, String message) {
        Logger2.logError("j", "onBizProcessFail innerErrorCode =" + code + ", errorMsg=" + message);
        // The page's code and message are passed through, with needNext and needFinish both false.
        AcLogoutCompleteStepResult result = new AcLogoutCompleteStepResult(false, false, code, message, this.resultTag);
        this.responder.onResponse(result);
    }

    @Override
    public final void onBizProcessResult(JSONObject json) {
        LogoutCallback logoutCallback = this.responder;
        LogoutContext logoutContext = this.session;
        try {
            // optString returns an empty string for a missing key, so a missing operateType takes
            // the failure branch with -322030.
            String operateType = json.optString("operateType");
            if ("completeSuccess".equals(operateType)) {
                Logger2.logInfo("j", "web complete success");
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(logoutContext.sourceInfo, null, BaseHelper.buildCompleteResultLog("success", "200", ""));
                // The responder is not answered here; DispatchTask type 3 gets it together with
                // the context and tag on the I/O executor.
                ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(new DispatchTask(3, logoutContext, logoutCallback, this.resultTag));
            } else {
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(logoutContext.sourceInfo, null, BaseHelper.buildCompleteResultLog("fail", "-322030", "complete fail,operateType not completeSuccess"));
                AcLogoutCompleteStepResult result = new AcLogoutCompleteStepResult(false, false, -322030, "complete fail,operateType not completeSuccess", this.resultTag);
                logoutCallback.onResponse(result);
            }
        } catch (Exception e) {
            // Any exception from the branch above, for example from a null json, is traced with
            // -322008 and reported as LOGOUT_JSON_EXCEPTION with the exception message appended.
            CommonCallback.logException(e, new StringBuilder("JSONException ="), "j");
            TraceManager.TraceManagerHolder.INSTANCE.reportEvent(logoutContext.sourceInfo, null, BaseHelper.buildCompleteResultLog("fail", "-322008", "JSONException =" + e.getMessage()));
            AcLogoutCompleteStepResult logoutCompleteStepResult = new AcLogoutCompleteStepResult(false, false, CodeConstant.LogoutCode.LOGOUT_JSON_EXCEPTION, MiscCompatUtils.appendExceptionMessage(e, new StringBuilder("complete fail,json parse exception=")), this.resultTag);
            logoutCallback.onResponse(logoutCompleteStepResult);
        }
    }
}
