package com.jalrovik.cloud;

import android.content.Context;

import com.jalrovik.callback.LogoutCallback;
import com.platform.account.external.business.cloudservice.CloudStatusManager;

/** Asks the cloud service whether the cloud and its backup are on (synchronous; not on the main thread). */
public final class CloudStatusHelper {
    private CloudStatusHelper() {
    }

    public static void queryStatus(Context context, LogoutCallback callback) {
        callback.onResponse(CloudStatusManager.queryCloudStatusAndBackup(context));
    }
}
