package com.jalrovik.history;

import android.content.DialogInterface;

/** A dialog button that only closes its dialog (kind 0: the cancel button of the history removal dialog). */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
