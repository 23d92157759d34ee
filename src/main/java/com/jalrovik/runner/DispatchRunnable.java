package com.jalrovik.runner;

import com.jalrovik.sendvalidcode.SendValidCodeVMImpl;

/**
 * A Runnable whose kind picks the work done on target when an executor runs it.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 23:
                // A new SMS input page starts with no resend countdown: any earlier timer stops
                // and the stopped state is posted, so the send button is ready.
                ((SendValidCodeVMImpl) target).cancelSendTimer();
                return;
            default:
                return;
        }
    }
}
