/*
 * Receives verification codes from the SMS dispatcher. Only a non-empty code delivered for this
 * listener's own registration key is used. The listener writes that code into the fragment's input
 * and then unregisters the key, so later messages are ignored.
 */
package com.platform.usercenter.old.safe;

import android.text.TextUtils;

import com.platform.account.support.eventbus.DeviceStatusDispatcher;

/**
 * Receive SMS verification code
 */
class SmsReceiveListener implements DeviceStatusDispatcher.DeviceSmsListener {
    final SmsPermissionAction permissionAction;
    final String key;

    SmsReceiveListener(SmsPermissionAction permissionAction, String registryName) {
        this.permissionAction = permissionAction;
        this.key = registryName;
    }

    @Override
    public void onSmsRCodeReceive(String registryName, String verificationCode) {
        if (registryName.equals(key) && !TextUtils.isEmpty(verificationCode)) {
            permissionAction.fragment.inputView.setInputEditText(verificationCode);
            DeviceStatusDispatcher.getInstance(permissionAction.fragment.getContext()).unRegisterSms(key);
        }
    }
}
