package com.jalrovik.fp;

/** Callbacks of a dialog's buttons. */
public final class DialogActions {
    private DialogActions() {
    }

    /** Receives the code of the button pressed: -1 positive, -2 negative. */
    public interface ActionCallback {
        void onResultCode(int code);
    }
}
