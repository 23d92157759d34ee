package com.jalrovik.account.login;

import com.jalrovik.mbadialog.MbaDialog;

/**
 * Adapts MbaDialog.Listener to ProgressCallback. Each dialog event goes through its forward method
 * to the wrapped callback, so the dialog can report to callers that only know ProgressCallback.
 */
public final class ProgressForwarder implements MbaDialog.Listener {

    public final ProgressCallback callback;

    public ProgressForwarder(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onProgress(int progress) {
        forwardProgress(progress);
    }

    public final void forwardProgress(int progress) {
        callback.onProgress(progress);
    }

    public final void forwardSuccess() {
        callback.onSuccess();
    }

    @Override
    public final void onSuccess() {
        forwardSuccess();
    }
}
