package com.jalrovik.account.login;

/**
 * Receives progress updates and a final success signal from a dialog flow.
 */
public interface ProgressCallback {
    void onProgress(int progress);

    void onSuccess();
}
