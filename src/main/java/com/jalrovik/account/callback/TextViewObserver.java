package com.jalrovik.account.callback;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.platform.account.sign.config.bean.LoginUserInfoResponse;

/**
 * Updates a sign-in page's text view from the observed value. kind 1: the register prompt, which
 * is hidden once the sign-in ticket names an existing account (a phone number or an email).
 */
public final class TextViewObserver implements Observer<LoginUserInfoResponse> {
    public final int kind;
    public final TextView textView;

    public TextViewObserver(int kind, TextView textView) {
        this.kind = kind;
        this.textView = textView;
    }

    @Override
    public void onChanged(LoginUserInfoResponse response) {
        if (kind == 1 && response != null && response.isAvailable()) {
            textView.setVisibility(View.GONE);
        }
    }
}
