package com.jalrovik.location;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/** A dialog with a spinner, shown while a request runs; its owner dismisses it. */
public class LoadingDialog extends AlertDialog {
    public LoadingDialog(Context context) {
        super(context);
        setView(new ProgressBar(context));
        setCancelable(false);
    }
}
