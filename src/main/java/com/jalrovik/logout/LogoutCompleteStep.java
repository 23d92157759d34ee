/*
 * Runs the logout flow's complete-password step. Accounts without a free password move straight
 * on, and the rest are sent to a web page whose address comes from configuration. Each outcome
 * reaches the flow through one LogoutStepCallback, either at once or later from LogoutWebCallback
 * after the page returns. A skipped step only traces the skip and carries the previous result
 * forward.
 */
package com.jalrovik.logout;

import android.text.TextUtils;

import com.jalrovik.common.CommonHelper;
import com.jalrovik.common.SwitchRunnable;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.dispatch.ResultCallback;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.base.BaseHelper;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.base.constant.CodeConstant;

public final class LogoutCompleteStep extends AbstractLogoutStep<AcLogoutStepResult, AcLogoutCompleteStepResult> {
    public static final int DEFAULT_ID = 0;

    @Override
    public final void performStep(LogoutContext context, AcLogoutStepResult acLogoutStepResult, ResultCallback completeCallback) {
        // Every branch below reports through this callback, either directly or through the web
        // page launched at the end.
        LogoutStepCallback responseCallback = new LogoutStepCallback(this, context, completeCallback, 1);
        Logger2.logInfo("j", "checkFrozenAccount isFreePassword=" + context.freePwd);
        // Without a free password the step is not needed: needNext true and needFinish false let
        // the flow move on, with code -322019.
        if (!context.freePwd) {
            TraceManager.TraceManagerHolder.INSTANCE.reportEvent(context.sourceInfo, null, BaseHelper.buildCompleteStartLog("false", ""));
            AcLogoutCompleteStepResult result = new AcLogoutCompleteStepResult(true, false, -322019, "not free Password", "");
            responseCallback.onResponse(result);
            return;
        }
        AcSourceInfo sourceInfo = context.sourceInfo;
        Logger2.logInfo("j", "openCompletePassword");
        // The empty default means a missing key takes the failure branch below.
        String completePasswordUrl = ConfigCenter.InstanceHolder.INSTANCE.getValue(String.class, "", "completePasswordUrl");
        boolean flag = !TextUtils.isEmpty(completePasswordUrl);
        Logger2.logInfo("j", "get Complete Password Url result:" + flag);
        // -322074 serves as the success code and GET_URL_RESULT_NULL as the failure code, and the
        // URL is kept only on success.
        DefaultResultData<String> dataResult = DefaultResultData.create(flag ? -322074 : CodeConstant.GetUrlCode.GET_URL_RESULT_NULL, flag ? "get complete url success" : "get url is null", flag ? completePasswordUrl : null);
        // Checks both the code and the URL again, so both must hold before the page opens.
        if (-322074 != dataResult.getCode() || TextUtils.isEmpty(dataResult.getResultData())) {
            TraceManager.TraceManagerHolder.INSTANCE.reportEvent(context.sourceInfo, null, BaseHelper.buildCompleteStartLog("true", ""));
            // Posts SwitchRunnable code 5 with the context and URL result to the main executor.
            // The step then fails with needNext false, carrying the URL error code and message.
            ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(new SwitchRunnable(5, context, dataResult));
            AcLogoutCompleteStepResult logoutCompleteStepResult = new AcLogoutCompleteStepResult(false, false, dataResult.getCode(), dataResult.getMessage(), "");
            responseCallback.onResponse(logoutCompleteStepResult);
            return;
        }
        String completeUrl = dataResult.getResultData();
        CommonHelper.logInfo("getCompleteUrl url is ", completeUrl, "j");
        TraceManager.TraceManagerHolder.INSTANCE.reportEvent(context.sourceInfo, null, BaseHelper.buildCompleteStartLog("true", completeUrl));
        Logger2.logInfo("j", "openWebView Complete Password");
        // Type 0 opens the page on the main executor; the step's outcome arrives later through
        // responseCallback from LogoutWebCallback.
        ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(new ActionRunnable(this, context, completeUrl, responseCallback, 0));
    }

    @Override
    public final AcLogoutStepResult skipStep(AcSourceInfo sourceInfo, AcLogoutStepResult acLogoutStepResult) {
        // Traces the skip with code -322076, then copies the previous result's flags, code and
        // message into a complete-step result with an empty tag.
        TraceManager.TraceManagerHolder.INSTANCE.reportEvent(sourceInfo, null, BaseHelper.buildCompleteStepLog("fail", String.valueOf(-322076), "skip", "", ""));
        return new AcLogoutCompleteStepResult(acLogoutStepResult.isNeedNext(), acLogoutStepResult.isNeedFinish(), acLogoutStepResult.getCode(), acLogoutStepResult.getMsg(), "");
    }

    /**
     * Also skipped whenever the account's token is no longer valid.
     */
    @Override
    public final boolean shouldSkip(LogoutContext context, AcLogoutStepResult acLogoutStepResult) {
        return super.shouldSkip(context, acLogoutStepResult) || LogoutContext.isTokenInvalid();
    }

    @Override
    public final String getStepName() {
        return "complete";
    }
}
