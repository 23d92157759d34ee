package com.jalrovik.ui;

/** Dialog helpers; OnConfirmListener hears the answer of a confirm dialog. */
public final class DialogHelper {
    private DialogHelper() {
    }

    public interface OnConfirmListener {
        void onResponse(Object answer);
    }
}
