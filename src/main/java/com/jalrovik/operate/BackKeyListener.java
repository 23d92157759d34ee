package com.jalrovik.operate;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.jalrovik.log.Logger2;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Consuming back keeps it from closing the dialog, and other keys pass through.
        if (KeyEvent.KEYCODE_BACK != keyCode) {
            return false;
        }
        Logger2.info("AcOperaDialogAgent", "ResaleMobileDialog intercept KEYCODE_BACK");
        return true;
    }
}
