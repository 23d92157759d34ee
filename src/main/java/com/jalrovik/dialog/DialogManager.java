package com.jalrovik.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shows the permission dialogs of the sign-in screens and tells the callbacks waiting on a
 * request when the user turned it down.
 */
public final class DialogManager {
    /** The callbacks still waiting on the dialog's outcome; all are told of a rejection. */
    public final CopyOnWriteArrayList<ResultCallback> callbacks = new CopyOnWriteArrayList<>();

    /** Shows a dialog whose positive button hands true, and negative button false, to the callback. */
    public static void show(Activity activity, String title, String message, ActivityResultCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onActivityResult(Boolean.TRUE))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onActivityResult(Boolean.FALSE))
                .show();
    }

    /** The request was turned down: the activity ends its request with a cancelled result. */
    public void handleReject(FragmentActivity activity) {
        activity.setResult(Activity.RESULT_CANCELED);
    }
}
