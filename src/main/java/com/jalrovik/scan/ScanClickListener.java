package com.jalrovik.scan;

import android.view.View;

import com.jalrovik.account.signin2.ScanLoginFragment;

/** A click on the QR sign-in page; kind 1 (the error state) loads a new code. */
public final class ScanClickListener implements View.OnClickListener {
    public final ScanLoginFragment fragment;
    public final int kind;

    public ScanClickListener(ScanLoginFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.refreshQrCode();
    }
}
