/*
 * Observer whose reaction depends on the mode fixed at construction. Mode 0 handles a
 * BiometricPrompt.b value for dialog d, and any other mode treats the value as a boolean that can
 * close the dialog. Both paths create the needed LiveData field on dialog.a if it is absent, then
 * pass it to g.i.
 */
package com.jalrovik.biometric2;

import androidx.biometric.BiometricPrompt;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class DialogCallback implements Observer {

    public final int mode;

    public final androidx.biometric.d dialog;

    public DialogCallback(androidx.biometric.d dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onChanged(Object o) {
        switch (mode) {
            case 0: {
                BiometricPrompt.b r = (BiometricPrompt.b) o;
                // A null value is ignored in mode 0.
                if (r != null) {
                    dialog.u(r);
                    if (dialog.a.o == null) {
                        dialog.a.o = new MutableLiveData<>();
                    }
                    androidx.biometric.g.i(dialog.a.o, null);
                }
                break;
            }
            default: {
                boolean b = (boolean) o;
                // Only true acts: it calls n(1), dismisses the dialog, then hands FALSE to g.i.
                if (!b) {
                    return;
                }
                dialog.n(1);
                dialog.dismiss();
                if (dialog.a.u == null) {
                    dialog.a.u = new MutableLiveData<>();
                }
                androidx.biometric.g.i(dialog.a.u, Boolean.FALSE);
                break;
            }
        }
    }
}
