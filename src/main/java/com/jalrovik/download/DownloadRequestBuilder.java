package com.jalrovik.download;

import com.heytap.upgrade.DownloadRequest;
import com.heytap.upgrade.model.UpgradeInfo;
import com.jalrovik.upgrade.DownloadListener;

/** Builds the upgrade SDK's download request for a package's offered upgrade. */
public final class DownloadRequestBuilder {
    private DownloadRequestBuilder() {
    }

    public static DownloadRequest build(String packageName, UpgradeInfo upgradeInfo, DownloadListener listener) {
        return new DownloadRequest(packageName, upgradeInfo, listener);
    }
}
