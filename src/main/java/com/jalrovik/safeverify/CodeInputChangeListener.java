package com.jalrovik.safeverify;

import android.text.Editable;

import com.platform.account.base.widget.WaitTimeInputView;

/**
 * The code input of {@link SafeValidateSmsCodeFragment}: the validate button is enabled while the
 * input holds text.
 */
public final class CodeInputChangeListener implements WaitTimeInputView.InputChangeListener {
    private final SafeValidateSmsCodeFragment fragment;

    public CodeInputChangeListener(SafeValidateSmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(Editable s) {
        fragment.validateButton.setEnabled(s.length() > 0);
    }
}
