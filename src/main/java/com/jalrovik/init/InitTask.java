/*
 * Runs one of two startup jobs chosen by kind. Kind 0 calls CloudInitManager.initCheckUpload().
 * Any other value looks up a core provider through Router and, when one is found, sets the
 * AcNetClient region from the stored user country, or from the device region code when that
 * country is empty.
 */
package com.jalrovik.init;

import android.text.TextUtils;

import com.jalrovik.router.Router;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.heytap.cloudkit.libsync.init.CloudInitManager;
import com.platform.account.api.ICoreProvider;

public final class InitTask implements Runnable {
    public final int kind;

    public InitTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CloudInitManager.initCheckUpload();
                return;
            default:
                ICoreProvider provider =
                        (ICoreProvider) Router.build("/acDataCenter/DataCenterProvider").navigation();
                Logger2.log("com.platform.account.init.AccountInitProvider", "initNetRequest:provider is " + (provider != null));
                // Without a provider, nothing is sent to AcNetClient and the region stays as it
                // was.
                if (provider != null) {
                    String country = provider.getDbUserInfo().country;
                    String region;
                    // TextUtils.isEmpty treats null and "" alike, so either one makes
                    // DeviceInfoUtil supply the region.
                    if (!TextUtils.isEmpty(country)) {
                        region = country;
                    } else {
                        region = DeviceInfoUtil.getRegionCode();
                    }

                    // A null country or region is logged as an empty string rather than the text
                    // null.
                    Logger2.log("com.platform.account.init.AccountInitProvider", "initNetRequest update: country="
                            + (country == null ? "" : country) + ",region=" + (region != null ? region : ""));
                    AcNetClient.setRegion(region);
                }
                return;
        }
    }
}
