package com.platform.account.base.permission;

import androidx.fragment.app.FragmentActivity;

/**
 * The answer to a permission request made for a page; see {@link AcPermissionCallback}.
 */
public abstract class PermissionCallback extends AcPermissionCallback {

    public PermissionCallback(FragmentActivity activity) {
        super(activity);
    }
}
