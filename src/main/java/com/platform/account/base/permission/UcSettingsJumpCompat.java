package com.platform.account.base.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.platform.account.base.log.AccountLogUtil;

/**
 * Opens the system settings page where the user can grant a permission this app was denied.
 */
public final class UcSettingsJumpCompat {
    private static final String TAG = "UcSettingsJumpCompat";

    private UcSettingsJumpCompat() {
    }

    /** Opens this app's details page in the system settings; the result comes back with requestCode. */
    public static void jumpToSettings(Activity activity, String permission, int requestCode) {
        AccountLogUtil.i(TAG, "jumpToSettings for " + permission);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e);
        }
    }
}
