package com.jalrovik.info;

import android.content.Context;

/** What the cloud requests say about this device and app. */
public interface DeviceInfoProvider {
    int getEnvironment();

    int getVersionCode(Context context, String packageName);

    boolean isNetworkAvailable();

    String getUserAgent();

    String getBrand();
}
