/*
 * runStep is the fixed frame of every step. It logs and traces the start, uses shouldSkip to
 * choose skipStep or performStep, traces the end with the outcome, and gives the result to the
 * callback before returning. Subclasses provide the name and both result builders, and may
 * override shouldSkip to skip for other reasons.
 */
package com.jalrovik.step;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

/**
 * One logout step that works out its result at once: skipped when the previous step asks for no
 * next step, else performed; the result goes to the callback.
 */
public abstract class LogoutStepBase {
    public final int stepType;

    public LogoutStepBase(int stepType) {
        this.stepType = stepType;
    }

    /**
     * By default a step is skipped when the previous result asks for no next step. preStepResult
     * must not be null.
     */
    public boolean shouldSkip(LogoutContext logoutContext, AcLogoutStepResult preStepResult) {
        return !preStepResult.isNeedNext();
    }

    public final void runStep(LogoutContext logoutContext, AcLogoutStepResult preStepResult, LogoutCallback<AcLogoutStepResult> callback) {
        Logger2.info("LogoutStep-".concat(getStepName()), "start step " + getStepName());
        TraceManager.InstanceHolder.INSTANCE.reportEvent(logoutContext.sourceInfo, null, BaseHelper.buildStepStartLog(getStepName()));
        // skipStep is also given the context's sourceInfo as a separate argument. The result must
        // not be null, since its isNeedNext, code and message are read next.
        AcLogoutStepResult result = shouldSkip(logoutContext, preStepResult)
                ? skipStep(logoutContext, logoutContext.sourceInfo, preStepResult)
                : performStep(logoutContext, preStepResult);
        // The end trace says "success" when the new result asks for a next step and "fail"
        // otherwise. A skipped step that returns a result with isNeedNext false is therefore
        // traced as fail.
        TraceManager.InstanceHolder.INSTANCE.reportEvent(logoutContext.sourceInfo, null,
                BaseHelper.buildStepEndLog(getStepName(), result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()), result.getMsg()));
        // The callback is called only after both trace events, on the caller's thread.
        callback.onResponse(result);
    }

    public abstract String getStepName();

    public abstract AcLogoutStepResult skipStep(LogoutContext logoutContext, AcSourceInfo sourceInfo, AcLogoutStepResult preStepResult);

    public abstract AcLogoutStepResult performStep(LogoutContext logoutContext, AcLogoutStepResult preStepResult);
}
