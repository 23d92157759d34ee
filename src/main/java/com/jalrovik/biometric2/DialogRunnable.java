/*
 * Runnable acting on dialog d by the mode fixed at construction. Mode 0 clears the flag t on
 * dialog.a, and any other mode creates dialog.a.a if absent and then calls its b method.
 */
package com.jalrovik.biometric2;

public final class DialogRunnable implements Runnable {

    public final int mode;

    public final androidx.biometric.d dialog;

    public DialogRunnable(androidx.biometric.d dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                dialog.a.t = false;
                break;
            default:
                if (dialog.a.a == null) {
                    dialog.a.a = new androidx.biometric.f();
                }
                dialog.a.a.b();
                break;
        }
    }
}
