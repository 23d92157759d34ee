package com.jalrovik.callback;

import com.jalrovik.fido2.BaseExecutor;

/**
 * Hands a FIDO2 executor's error to its listener, on the thread that runs it.
 */
public final class ErrorCallbackTask implements Runnable {
    public final BaseExecutor<?> executor;
    public final int errorCode;
    public final String errorMsg;

    public ErrorCallbackTask(BaseExecutor<?> executor, int errorCode, String errorMsg) {
        this.executor = executor;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        executor.callback.onError(errorCode, errorMsg);
    }
}
