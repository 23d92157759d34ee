/* Stand-in for the cloud sync SDK's entry point (outside code, not served by a registry). It holds
 * the host's configuration; the boot-guide query has no cloud server here, so it records that the
 * query ran and leaves the boot guide off (CloudBootConfig). */
package com.jalrovik.cloudboot;

import android.content.Context;

public final class CloudSdk {
    private static volatile CloudSdk sInstance;
    public final Context context;
    public final CloudConfig config;

    private CloudSdk(Context context, CloudConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }

    public static synchronized void init(Context context, CloudConfig config) {
        sInstance = new CloudSdk(context, config);
    }

    public static CloudSdk getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("CloudSdk.init was not called");
        }
        return sInstance;
    }

    public void queryBootGuideConfig() {
        if (config.logger != null) {
            config.logger.i("CloudSdk", "queryBootGuideConfig: no cloud boot guide");
        }
        CloudBootConfig.getInstance().setNeedCloudBoot(false);
    }
}
