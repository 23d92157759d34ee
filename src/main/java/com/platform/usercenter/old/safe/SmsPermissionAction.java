/*
 * Handles the result of the SMS-read permission request for the verification fragment. When the
 * permission is granted, it registers an SMS listener keyed by the fragment's hash code and passes
 * the current code length. Any earlier registration under that key is removed first, so each
 * resend leaves at most one listener. When the permission is denied, it shows the
 * permission-denied dialog.
 */
package com.platform.usercenter.old.safe;

import com.platform.account.base.permission.PermissionsResultAction;
import com.platform.account.support.eventbus.DeviceStatusDispatcher;
import com.platform.account.support.help.UcPermissionDialogHelper;

/**
 * SMS permission authorization result
 */
class SmsPermissionAction extends PermissionsResultAction {
    final FragmentSafeValidateVerificationCode fragment;

    SmsPermissionAction(FragmentSafeValidateVerificationCode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        String registryName = String.valueOf(fragment.hashCode());
        DeviceStatusDispatcher.getInstance(fragment.getContext()).unRegisterSms(registryName);
        DeviceStatusDispatcher.getInstance(fragment.getContext()).registerSms(registryName, fragment.codeLength, new SmsReceiveListener(this, registryName));

    }

    @Override
    public void onDenied(String permission) {
        UcPermissionDialogHelper.showPermissionDeniedDialog(fragment.getActivity(), PermissionConstants.RECEIVE_SMS, permission);
    }

    public static void noop() {
        noopInternal();
    }

    private static void noopInternal() {}
}
