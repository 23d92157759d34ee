package com.jalrovik.runnables;

import com.jalrovik.refresh.RefreshResultHandler;

/** On the main thread: tells the handler the restore signed the account in. */
public final class RestoreSuccessRunnable implements Runnable {
    public final int kind;
    public final RefreshResultHandler handler;

    public RestoreSuccessRunnable(int kind, RefreshResultHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.onRestored(true);
    }
}
