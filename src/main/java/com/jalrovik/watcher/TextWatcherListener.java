package com.jalrovik.watcher;

import android.text.Editable;

import com.jalrovik.login.AbstractLoginFragment;
import com.platform.account.base.widget.TextWatcherAdapter;

/**
 * Text watcher of a sign-in page; kind selects the page's handler. Kind 1: the password of an
 * AbstractLoginFragment changed, so its login button is checked again.
 */
public final class TextWatcherListener extends TextWatcherAdapter {
    public final Object target;
    public final int kind;

    public TextWatcherListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            default:
                ((AbstractLoginFragment) target).refreshLoginButton();
        }
    }
}
