package com.jalrovik.avatar;

import android.content.DialogInterface;

/** The avatar screens' notice dialogs: kind 0 is the OK of a notice, which only closes it. */
public final class AvatarDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public AvatarDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
