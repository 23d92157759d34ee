package com.jalrovik.license;

import com.heytap.cloudsdk.bootguide.net.bean.CloudBootGuideConfig;
import com.jalrovik.bootguide.BootGuideManager;

/**
 * The licence pages of the boot guide, from its config: 1 user agreement, 2 privacy policy, 3 the
 * find-phone privacy notice (none in the config). Empty when unknown.
 */
public final class LicenseUrlProvider {
    private LicenseUrlProvider() {
    }

    public static String getLicenseUrl(int type) {
        CloudBootGuideConfig config = BootGuideManager.getInstance().getConfig();
        if (config == null) {
            return "";
        }
        String url = type == 1 ? config.userAgreementUrl : type == 2 ? config.privacyAgreementUrl : null;
        return url == null ? "" : url;
    }
}
