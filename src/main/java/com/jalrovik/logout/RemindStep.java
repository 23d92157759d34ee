/*
 * Reminder step that runs its work asynchronously: it wraps the flow's callback in a
 * LogoutStepCallback and posts a RemindTask to the main executor. Its result is delivered through
 * that wrapped callback, not by a return value.
 */
package com.jalrovik.logout;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.camera.RemindTask;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.dispatch.ResultCallback;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

public final class RemindStep extends AbstractLogoutStep<AcLogoutStepResult, AcLogoutStepResult> {

    public int remindIndex;
    public int state;

    @Override
    public void performStep(LogoutContext context, AcLogoutStepResult previousResult, ResultCallback callback) {
        // The wrapped callback, which is given this step and the context, is what the RemindTask
        // receives.
        LogoutStepCallback stepCallback = new LogoutStepCallback(this, context, callback, 2);
        // Reset before the task is posted, so each run starts from -1 rather than a previous run's
        // value.
        remindIndex = -1;
        ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new RemindTask(1, this, context, stepCallback));
    }

    @Override
    public String getStepName() {
        return "remind";
    }

    @Override
    public AcLogoutStepResult skipStep(AcSourceInfo acSourceInfo, AcLogoutStepResult previousResult) {
        String skipMessage = "skip";
        TraceManager.Holder.INSTANCE.report(acSourceInfo, null, BaseHelper.buildRemindStepLog("fail", String.valueOf(-322076),
                skipMessage, ""));
        return previousResult;
    }
}
