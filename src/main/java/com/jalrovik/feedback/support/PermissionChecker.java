/*
 * Checks which keys of the shared requiredPermissions map the feedback activity does not hold and
 * requests those. If none are missing, it tells the listener that everything is granted. The
 * activity must be set before requestMissingPermissions runs, because it is used without a null
 * check.
 */
package com.jalrovik.feedback.support;

import android.annotation.SuppressLint;

import com.customer.feedback.sdk.activity.FeedbackActivity;
import com.jalrovik.dialog.PermissionDialog;

import java.util.ArrayList;
import java.util.HashMap;

public final class PermissionChecker {
    public static final HashMap<String, Integer> requiredPermissions = new HashMap<>();
    public FeedbackActivity activity;
    public PermissionListener listener;
    public PermissionDialog dialog;

    public interface PermissionListener {
    }

    @SuppressLint({"NewApi"})
    public final void requestMissingPermissions() {
        ArrayList arrayList = new ArrayList();
        for (String str : requiredPermissions.keySet()) {
            // checkSelfPermission returns 0 (PERMISSION_GRANTED) for a held permission, so any
            // other value marks it as missing.
            if (this.activity.checkSelfPermission(str) != 0) {
                arrayList.add(str);
            }
        }
        if (!arrayList.isEmpty()) {
            FeedbackActivity feedbackActivity = this.activity;
            // All missing permissions go in one request with code 1001, and the activity's
            // permissionRequesting flag is set. The listener is not called on this path.
            feedbackActivity.requestPermissions((String[]) arrayList.toArray(new String[arrayList.size()]), 1001);
            feedbackActivity.permissionRequesting = true;
            return;
        }
        PermissionListener permissionListener = this.listener;
        if (permissionListener != null) {
            // the listener is expected to be the activity's own permission callback
            ((FeedbackActivity.PermissionCallback) permissionListener).feedbackActivity.onPermissionsGranted();
        }
    }
}
