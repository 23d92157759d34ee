package com.heytap.webview.extension.fragment;

import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** Cancels a page's dialog when the page's host is destroyed (see WebChromeClient#showWithCancelOnDestroy). */
public final class CancelDialogOnDestroyObserver implements DefaultLifecycleObserver {
    public final Dialog dialog;

    public CancelDialogOnDestroyObserver(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        dialog.cancel();
    }
}
