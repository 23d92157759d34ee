package com.jalrovik.download;

/** Told when an upgrade download starts. */
public interface DownloadListener {
    void onStartDownload();
}
