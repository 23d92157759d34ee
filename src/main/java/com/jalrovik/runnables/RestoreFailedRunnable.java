package com.jalrovik.runnables;

import com.jalrovik.refresh.RefreshResultHandler;

/** On the main thread: tells the handler the restore left the account signed out. */
public final class RestoreFailedRunnable implements Runnable {
    public final int kind;
    public final RefreshResultHandler handler;

    public RestoreFailedRunnable(int kind, RefreshResultHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.onRestored(false);
    }
}
