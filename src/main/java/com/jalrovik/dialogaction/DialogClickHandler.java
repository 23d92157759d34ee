package com.jalrovik.dialogaction;

import android.content.DialogInterface;

/** A dialog button's click; kind 0 (an "I know" button) closes the dialog. */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
