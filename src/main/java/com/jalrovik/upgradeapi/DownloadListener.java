package com.jalrovik.upgradeapi;

/** Told whether a downloaded upgrade package matches its expected MD5 before it is installed. */
public interface DownloadListener {
    void onMd5Matched();

    void onMd5Mismatched();
}
