package com.jalrovik.operate;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.jalrovik.log.Logger2;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // 4 is KEYCODE_BACK. Consuming it keeps back from closing the dialog, and other keys pass
        // through.
        if (4 != i) {
            return false;
        }
        Logger2.info("AcOperaDialogAgent", "ResaleMobileDialog intercept KEYCODE_BACK");
        return true;
    }
}
