package com.platform.account.base.utils.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts shown on the application context, so a finishing page does not leak.
 */
public final class CustomToast {

    private CustomToast() {
    }

    public static void showToast(Context context, int resId) {
        if (context == null || resId == 0) {
            return;
        }
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The server's error message, when it has one.
     */
    public static void showHttpErrorToast(Context context, String message) {
        showToast(context, message);
    }
}
