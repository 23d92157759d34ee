package com.jalrovik.dispatch;

import com.jalrovik.loginstep.ClearNPStep;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

/** A step on a target (and an argument), chosen by its case id. */
public final class DispatchRunnable implements Runnable {
    public final int caseId;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int caseId, Object target) {
        this(caseId, target, null);
    }

    public DispatchRunnable(int caseId, Object target, Object argument) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (caseId) {
            case 11: {
                // No page to set the password on: the step ends as the strategy failed.
                ClearNPStep.StrategyCallback callback = (ClearNPStep.StrategyCallback) target;
                callback.step.notifyResult(AcBroadcastResult.createError(30001002, "set_password_failed"),
                        "set_password_failed", callback.sourceInfo);
                return;
            }
            default:
                return;
        }
    }
}
