/*
 * Stores a button choice into a shared AtomicReference for the dialog's dismiss listener to read.
 * Type 0 stores dialog_neutral, and any other type stores dialog_positive.
 */
package com.jalrovik.walletcard;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicReference;

public final class NeutralPositiveClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final AtomicReference result;

    public NeutralPositiveClickListener(AtomicReference atomicReference, int type) {
        this.type = type;
        this.result = atomicReference;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // For example, type 1 and type -1 both store dialog_positive; the which argument is never
        // consulted.
        switch (this.type) {
            case 0:
                this.result.set("dialog_neutral");
                break;
            default:
                this.result.set("dialog_positive");
                break;
        }
    }
}
