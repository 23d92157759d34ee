/*
 * Callbacks for an upgrade package download: start, progress as a percent and a byte count, pause,
 * failure reason, cancellation and the finished file.
 */
package com.jalrovik.upgrade;

import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;

/** Told the steps of an upgrade package's download. */
public interface DownloadListener {
    void onStartDownload();

    void onDownloadProgress(int percent, long downloadedBytes);

    void onPauseDownload();

    void onDownloadFail(int reason);

    void onUpgradeCancel(UpgradeInfo upgradeInfo);

    void onDownloadSuccess(File file);
}
