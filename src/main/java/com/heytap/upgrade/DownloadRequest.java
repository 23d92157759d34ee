// (Kept under src/main/java until com.heytap.upgrade.model.UpgradeInfo is in target/classes, since a stub may
// only need built classes; its place is stubs/com/heytap/upgrade/.)
// Stand-in for the maker's upgrade SDK (not served by any registry): its download request.
package com.heytap.upgrade;

import com.heytap.upgrade.model.UpgradeInfo;
import com.jalrovik.upgrade.DownloadListener;

/** One package download: the package, the upgrade offered for it and who is told the steps. */
public final class DownloadRequest {
    public final String packageName;
    public final UpgradeInfo upgradeInfo;
    public final DownloadListener listener;

    public DownloadRequest(String packageName, UpgradeInfo upgradeInfo, DownloadListener listener) {
        this.packageName = packageName;
        this.upgradeInfo = upgradeInfo;
        this.listener = listener;
    }
}
