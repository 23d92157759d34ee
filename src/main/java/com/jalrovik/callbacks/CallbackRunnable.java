package com.jalrovik.callbacks;

import com.jalrovik.loginstep.ClearNPStep;

/** A main-thread step on one callback, chosen by its case id. */
public final class CallbackRunnable implements Runnable {
    public final int caseId;
    public final Object callback;

    public CallbackRunnable(int caseId, Object callback) {
        this.caseId = caseId;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (caseId) {
            case 15:
                // The no-password strategy doesn't apply: the step goes on.
                ((ClearNPStep.StrategyCallback) callback).proceed();
                return;
            default:
                return;
        }
    }
}
