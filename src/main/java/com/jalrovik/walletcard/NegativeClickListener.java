/*
 * Stores dialog_negative into a shared AtomicReference when a dialog button is clicked, for that
 * dialog's dismiss listener to read. Neither the type value nor the which index changes what is
 * stored.
 */
package com.jalrovik.walletcard;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicReference;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final AtomicReference result;

    public NegativeClickListener(AtomicReference atomicReference, int type) {
        this.type = type;
        this.result = atomicReference;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                this.result.set("dialog_negative");
                break;
            default:
                this.result.set("dialog_negative");
                break;
        }
    }
}
