/*
 * Adapts a click listener to cancel events: when the dialog is cancelled, the wrapped listener's
 * onClick runs with which set to 0.
 */
package com.jalrovik.authdialog;

import android.content.DialogInterface;

public final class CancelDispatcher implements DialogInterface.OnCancelListener {
    public final int mode;
    public final DialogInterface.OnClickListener listener;

    public CancelDispatcher(int mode, DialogInterface.OnClickListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Both branches make the same call, so mode has no effect on the result; listener must be
        // non-null.
        switch (this.mode) {
            case 0:
                this.listener.onClick(dialogInterface, 0);
                return;
            default:
                this.listener.onClick(dialogInterface, 0);
                return;
        }
    }
}
