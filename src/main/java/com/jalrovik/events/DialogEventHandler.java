package com.jalrovik.events;

import android.content.DialogInterface;

import com.jalrovik.logout.dialog.CloudDataSelectController;

/**
 * Hears the exit cloud data dialog close, whichever way it closes: the logout context then no
 * longer has that dialog up. Target is the dialog's CloudDataSelectController; kind tells the
 * dialog (5 the reminder with cloud data selected, 3 the keep-or-delete choice).
 */
public final class DialogEventHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DialogEventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((CloudDataSelectController) target).state.dialogShowing = false;
    }
}
