package com.jalrovik.cloud;

import android.content.Context;

import com.jalrovik.support.SupportListener;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.external.business.cloudservice.CloudProviderCompat;

/** What the cloud service on this device offers the account, and whether it supports the cloud. */
public final class CloudSupportHelper {
    private CloudSupportHelper() {
    }

    public static LocalServiceEntity getLocalService(Context context) {
        return CloudProviderCompat.getLocalServiceEntity();
    }

    public static void checkSupport(Context context, SupportListener listener) {
        listener.onResult(getLocalService(context).isSupportCloud());
    }
}
