package com.jalrovik.verifyui;

import com.platform.account.base.utils.ui.DeviceStatusDispatcher;

/** An SMS code read from the inbox; kind 0 fills it into the verify page's code input. */
public final class SmsCodeCallback implements DeviceStatusDispatcher.StatusCallback {
    public final int kind;
    public final BaseVerifyFragment fragment;

    public SmsCodeCallback(int kind, BaseVerifyFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onSmsCodeReceived(String tag, String code) {
        if (fragment.isAdded() && fragment.codeInput != null) {
            fragment.codeInput.getEditText().setText(code);
        }
    }
}
