/*
 * A dialog fragment that returns a caller-supplied Dialog when one is set. Otherwise it builds an
 * empty AlertDialog once and reuses it. Cancel events go to an optional listener.
 */
package com.jalrovik.common3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import androidx.core.util.Preconditions;

public class ErrorDialogFragment extends DialogFragment {
    /**
     * When this is set before the dialog is created, onCreateDialog returns it unchanged and skips
     * the fallback below.
     */
    public Dialog dialog;
    public AlertDialog alertDialog;
    public DialogInterface.OnCancelListener cancelListener;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener listener = cancelListener;
        if (listener != null) {
            listener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog2 = dialog;
        if (dialog2 == null) {
            // This branch runs only when no dialog was supplied. The fragment stops showing itself
            // as a dialog before the fallback is built.
            setShowsDialog(false);
            if (alertDialog == null) {
                Context context = getContext();
                // Throws if the fragment has no context, so this path needs the fragment to be
                // attached.
                Preconditions.checkNotNull(context);
                alertDialog = new AlertDialog.Builder(context).create();
            }
            dialog2 = alertDialog;
        }
        return dialog2;
    }
}
