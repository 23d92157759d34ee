package com.platform.account.base.permission;

import androidx.fragment.app.FragmentActivity;

/**
 * A permission request for the SMS code: granted, the SMS listener is registered; refused, the
 * refused permission is explained.
 */
public abstract class PermissionRequester extends AcPermissionCallback {

    public PermissionRequester(FragmentActivity activity) {
        super(activity);
    }

    public abstract void showErrorMessage(String msg);

    public abstract void registerSmsListener();

    @Override
    public void onGranted() {
        registerSmsListener();
    }

    @Override
    public void onDenied(String deniedPermission) {
        showErrorMessage(deniedPermission);
    }
}
