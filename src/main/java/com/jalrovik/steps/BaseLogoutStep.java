/*
 * This is the same fixed frame, typed by generics: T is the previous step's result and M the
 * result this step produces. runStep logs and traces the start, uses shouldExecute to choose
 * execute or onSkip, traces the end with the outcome, and gives M to the callback before
 * returning. Subclasses override shouldExecute to change when the step runs.
 */
package com.jalrovik.steps;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

/**
 * One logout step that works out its result at once: executed while the previous step asks for a
 * next step, else skipped; the result goes to the callback.
 */
public abstract class BaseLogoutStep<T extends AcLogoutStepResult, M extends AcLogoutStepResult> {
    public final int stepType;

    public BaseLogoutStep(int stepType) {
        this.stepType = stepType;
    }

    /**
     * By default the step runs only when the previous result asks for a next step. previousResult
     * must not be null.
     */
    public boolean shouldExecute(LogoutContext logoutContext, T previousResult) {
        return previousResult.isNeedNext();
    }

    public final void runStep(LogoutContext logoutContext, T previousResult, LogoutCallback<M> callback) {
        Logger2.info("LogoutStep-".concat(getStepName()), "start step " + getStepName());
        TraceManager.InstanceHolder.INSTANCE.reportEvent(logoutContext.sourceInfo, null, BaseHelper.buildStepStartLog(getStepName()));
        // onSkip is also given the context's sourceInfo as a separate argument. Either branch must
        // return a non-null M, because its fields are read for the end trace.
        M result = shouldExecute(logoutContext, previousResult)
                ? execute(logoutContext, previousResult)
                : onSkip(logoutContext, logoutContext.sourceInfo, previousResult);
        // The outcome comes from this step's own result. Example: execute returning isNeedNext
        // false with code 500 is traced as "fail", "500" and its message.
        TraceManager.InstanceHolder.INSTANCE.reportEvent(logoutContext.sourceInfo, null,
                BaseHelper.buildStepEndLog(getStepName(), result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()), result.getMsg()));
        // The callback gets the result after the end trace and before runStep returns.
        callback.onResponse(result);
    }

    public abstract String getStepName();

    public abstract M onSkip(LogoutContext logoutContext, AcSourceInfo sourceInfo, T previousResult);

    public abstract M execute(LogoutContext logoutContext, T previousResult);
}
