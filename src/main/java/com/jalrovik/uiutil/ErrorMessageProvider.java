package com.jalrovik.uiutil;

import android.app.Activity;

import com.platform.account.base.log.AccountLogUtil;

/** Error texts of the user centre pages. */
public final class ErrorMessageProvider {
    private ErrorMessageProvider() {
    }

    /** Error texts are read from the resources each time they are shown, so a new configuration leaves none stale. */
    public static void onConfigChanged(Activity activity) {
        AccountLogUtil.i("ErrorMessageProvider", activity.getClass().getSimpleName() + " configuration changed");
    }
}
