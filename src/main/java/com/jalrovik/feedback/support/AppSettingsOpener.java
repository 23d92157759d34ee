/*
 * Opens the system app-details settings screen for the feedback activity's own package when the
 * permission dialog asks for settings. The activity is reached through the PermissionChecker
 * passed to the constructor.
 */
package com.jalrovik.feedback.support;

import android.content.Intent;
import android.net.Uri;

import com.customer.feedback.sdk.activity.FeedbackActivity;
import com.jalrovik.dialog.PermissionDialog;
import com.jalrovik.feedbacklog.FeedbackLog;

public final class AppSettingsOpener implements PermissionDialog.SettingsCallback {
    public final PermissionChecker helper;

    public AppSettingsOpener(PermissionChecker permissionChecker) {
        this.helper = permissionChecker;
    }

    @Override // com.jalrovik.dialog.PermissionDialog.SettingsCallback
    public final void openSettings() {
        PermissionChecker permissionChecker = this.helper;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        FeedbackActivity feedbackActivity = permissionChecker.activity;
        intent.setData(Uri.parse("package:" + feedbackActivity.getPackageName()));
        try {
            // Request code 1002 keeps this result apart from the 1001 permission request. If
            // starting the screen throws, the error is logged and the activity is closed.
            feedbackActivity.startActivityForResult(intent, 1002);
        } catch (Exception e) {
            FeedbackLog.error("PermissionUtils", " intentAppDetails " + e.getMessage());
            feedbackActivity.finish();
        }
    }
}
