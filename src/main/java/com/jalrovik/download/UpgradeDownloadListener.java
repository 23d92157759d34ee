package com.jalrovik.download;

/** Hears the transfer of one upgrade download: its progress, a pause, its failure or its end. */
public interface UpgradeDownloadListener {
    void startDownload(int progress, long downloadedSize);

    void onPaused();

    void onDownloadFailed(int reason);

    void onPausedCallback();

    void onDownloadSuccess();
}
