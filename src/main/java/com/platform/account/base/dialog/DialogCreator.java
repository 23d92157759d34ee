package com.platform.account.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.platform.account.base.ui.BaseClientActivity;

/**
 * Dialogs that many pages show.
 */
public final class DialogCreator {
    private DialogCreator() {
    }

    /**
     * A dialog with a turning progress bar. Cancelling it tells a {@link BaseClientActivity} page
     * through dialogCancelListener(id).
     */
    public static Dialog createProgessingDialog(Activity activity, int id) {
        ProgressBar progressBar = new ProgressBar(activity);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        progressBar.setPadding(padding, padding, padding, padding);
        Dialog dialog = new AlertDialog.Builder(activity).setView(progressBar).create();
        dialog.setOnCancelListener(d -> {
            if (activity instanceof BaseClientActivity) {
                ((BaseClientActivity) activity).dialogCancelListener(id);
            }
        });
        return dialog;
    }
}
