package com.jalrovik.pending;

/** An action kept until its owner is ready; execute runs it once (RunnableTask kind 14). */
public final class PendingAction {
    private Runnable action;

    public PendingAction(Runnable action) {
        this.action = action;
    }

    public static void execute(PendingAction pending) {
        Runnable action = pending.action;
        pending.action = null;
        if (action != null) {
            action.run();
        }
    }
}
