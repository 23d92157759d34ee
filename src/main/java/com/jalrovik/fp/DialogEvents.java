package com.jalrovik.fp;

/** Events of a two-button dialog. */
public final class DialogEvents {
    private DialogEvents() {
    }

    /** Told which of the dialog's two buttons was pressed. */
    public interface DialogListener {
        void onPositive();

        void onNegative();
    }
}
