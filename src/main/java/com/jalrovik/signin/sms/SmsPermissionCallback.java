/*
 * Handles the RECEIVE_SMS permission result: a denial logs a warning and shows the permission
 * dialog on the stored activity, and a grant does nothing.
 */
package com.jalrovik.signin.sms;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.permission.AuthorityPermissionHelper;
import com.jalrovik.log.Logger2;
import com.platform.account.base.permission.AcPermissionCallback;

/**
 * 短信权限回调
 */
public final class SmsPermissionCallback extends AcPermissionCallback {
    public final FragmentActivity activity;

    /**
     * The first activity goes to the superclass, and the second is kept for showPermissionDialog;
     * SmsInputFragment passes the same activity for both.
     */
    public SmsPermissionCallback(FragmentActivity fragmentActivity, FragmentActivity fragmentActivity2) {
        super(fragmentActivity);
        this.activity = fragmentActivity2;
    }

    @Override
    public final void onDenied(String str) {
        Logger2.warn("AccountSmsInputFragment", "read sms is denied: android.permission.RECEIVE_SMS");
        AuthorityPermissionHelper.showPermissionDialog(activity, null, "android.permission.RECEIVE_SMS");
    }

    @Override
    public final void onGranted() {
    }
}
