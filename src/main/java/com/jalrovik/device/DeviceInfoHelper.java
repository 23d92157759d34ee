package com.jalrovik.device;

import android.content.Context;

import com.jalrovik.context.ContextInitializer;

/**
 * Readies the device facts that the sign-in check sends: they are read through the application
 * context, which is kept here at the first call.
 */
public final class DeviceInfoHelper {
    private DeviceInfoHelper() {
    }

    public static void init(Context context) {
        ContextInitializer.init(context);
    }
}
