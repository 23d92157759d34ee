package com.jalrovik.delay;

/** A step run later by the wallet-card helper's timer: it runs the task it holds. */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object helper;
    public final Object task;
    public final Object activity;

    public DelayedTask(int kind, Object helper, Object task, Object activity) {
        this.kind = kind;
        this.helper = helper;
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {
        ((Runnable) task).run();
    }
}
