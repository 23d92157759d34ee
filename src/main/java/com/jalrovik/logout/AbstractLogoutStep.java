/*
 * Defines the shared template for one step of the logout flow: runStep logs and reports the step
 * start, then either ends early through shouldSkip and skipStep or hands the work to performStep.
 * Subclasses supply the step name, the skip result and the real work. performStep gets a
 * ResultCallback built around the caller's LogoutCallback. On the skip path runStep reports the
 * end event itself through logStepResult before passing the skip result on.
 */
package com.jalrovik.logout;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.dispatch.ResultCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

/**
 * 单个的流程步骤
 */
public abstract class AbstractLogoutStep<T extends AcLogoutStepResult, M extends AcLogoutStepResult> {

    /**
     * 是否跳过 默认上一步不需要继续时跳过
     */
    public boolean shouldSkip(LogoutContext logoutContext, T preStepResult) {
        // A step runs only when the previous result asked to continue, so a result with needNext
        // false skips every later step that keeps this default.
        return !preStepResult.isNeedNext();
    }

    /**
     * 执行流程
     */
    public final void runStep(LogoutContext logoutContext, T preStepResult, LogoutCallback<M> callback) {
        Logger2.info("LogoutStep-".concat(getStepName()), "start step " + getStepName() + ",preResult : isNeedNext= " + preStepResult.isNeedNext()
                + ",isNeedFinish= " + preStepResult.isNeedFinish() + ",code=" + preStepResult.getCode() + ",msg=" + preStepResult.getMsg());
        TraceManager.InstanceHolder.INSTANCE.reportEvent(logoutContext.sourceInfo, null, BaseHelper.buildStepStartLog(getStepName()));
        //判断是否需要执行
        if (shouldSkip(logoutContext, preStepResult)) {
            // The skip result goes straight to the caller's callback without performStep running;
            // the shown subclasses return the previous result unchanged here.
            AcLogoutStepResult skipResult = skipStep(logoutContext.sourceInfo, preStepResult);
            Logger2.info("LogoutStep-".concat(getStepName()), "skip ".concat(getStepName()));
            logStepResult(logoutContext, (M) skipResult);
            ((LogoutCallback) callback).onResponse(skipResult);
            return;
        }
        // The caller's callback is wrapped with mode 2, this step and the context before
        // performStep receives it.
        performStep(logoutContext, preStepResult, new ResultCallback(2, this, logoutContext, callback));
    }

    /**
     * log stepEnd info and code
     */
    public final void logStepResult(LogoutContext logoutContext, M result) {
        // A result counts as success exactly when needNext is true; its code and message go into
        // the end event as text.
        TraceManager.InstanceHolder.INSTANCE.reportEvent(logoutContext.sourceInfo, null,
                BaseHelper.buildStepEndLog(getStepName(), result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()), result.getMsg()));
    }

    /**
     * 执行该流程
     */
    public abstract void performStep(LogoutContext logoutContext, T preStepResult, ResultCallback callback);

    /**
     * get step name
     */
    public abstract String getStepName();

    /**
     * 跳过
     */
    public abstract AcLogoutStepResult skipStep(AcSourceInfo sourceInfo, T result);
}
