package com.jalrovik.secure;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

/**
 * Shows a verification dialog over its activity. The activity's window is made secure
 * (FLAG_SECURE) while the dialog is up, and the dialog is shown through handler, so the host can
 * drop it by clearing the handler on destroy.
 */
public class LoadingController {
    public final Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Dialog dialog;

    public LoadingController(Activity activity) {
        this.activity = activity;
    }

    public void show(Dialog newDialog) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = newDialog;
        newDialog.setOnDismissListener(d -> {
            if (dialog == newDialog) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        });
        handler.post(() -> {
            if (dialog == newDialog && !activity.isFinishing()) {
                newDialog.show();
            }
        });
    }
}
