package com.platform.account.base.permission;

import androidx.fragment.app.FragmentActivity;

/**
 * The answer to a permission request made for a page.
 */
public abstract class AcPermissionCallback {
    protected final FragmentActivity mActivity;

    public AcPermissionCallback(FragmentActivity activity) {
        mActivity = activity;
    }

    /** Every asked permission is granted. */
    public abstract void onGranted();

    /** The first permission that was refused. */
    public abstract void onDenied(String deniedPermission);
}
