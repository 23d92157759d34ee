/*
 * Dialog key listener that swallows back-key events, down and up alike since the action is not
 * checked, and returns false for every other key.
 */
package com.jalrovik.dialog2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // consumes the back key
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
