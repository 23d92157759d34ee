/*
 * Calls SmsInputFragment.refreshLoginButton after each change to the code input, so the login
 * button enables once a code is typed and disables when it is cleared.
 */
package com.jalrovik.signin.sms;

import android.text.Editable;

import com.jalrovik.watcher.TextWatcherBase;

/**
 * 验证码变化监听器
 */
public final class VerificationCodeWatcher extends TextWatcherBase {
    public final SmsInputFragment fragment;

    public VerificationCodeWatcher(SmsInputFragment smsInputFragment) {
        this.fragment = smsInputFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.refreshLoginButton();
    }
}
