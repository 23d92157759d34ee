package com.jalrovik.af;

/** Whether the cloud kit runs its upload checks (log upload, unsynced switch report) at init. */
public final class UploadConfig {

    public static volatile boolean checkUploadEnabled = true;

    private UploadConfig() {
    }
}
