/* Stand-in for the cloud sync SDK's boot-guide state (outside code, not served by a registry):
 * whether the cloud boot guide page should show, as the last boot-guide query set it. */
package com.jalrovik.cloudboot;

public final class CloudBootConfig {
    private static final CloudBootConfig INSTANCE = new CloudBootConfig();
    private volatile boolean needCloudBoot;

    public static CloudBootConfig getInstance() {
        return INSTANCE;
    }

    public boolean isNeedCloudBoot() {
        return needCloudBoot;
    }

    public void setNeedCloudBoot(boolean need) {
        this.needCloudBoot = need;
    }
}
