package com.platform.account.base.utils.app;

import android.content.Context;
import android.provider.Settings;

import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;

/**
 * Values this app publishes in the system settings, for other apps of the device to read.
 */
public final class AcSettingUtil {
    private static final String TAG = "AcSettingUtil";

    private AcSettingUtil() {
    }

    /** Writes the value, as text, under the key of the system settings. */
    public static boolean putSystemValue(String key, Object value) {
        Context context = BizAgent.getInstance().getAppContext();
        if (context == null) {
            return false;
        }
        try {
            return Settings.System.putString(context.getContentResolver(), key, String.valueOf(value));
        } catch (SecurityException e) {
            // Writing system settings needs WRITE_SETTINGS, which the app may not hold.
            AccountLogUtil.e(TAG, "putSystemValue " + key + " failed: " + e.getMessage());
            return false;
        }
    }
}
