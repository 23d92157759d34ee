package com.jalrovik.apps;

import android.app.Activity;

import com.platform.account.base.data.AcSourceInfo;

/** Facts about the app that opened an account page. */
public final class AccountUtils {
    private AccountUtils() {
    }

    /** The package of the app the page was opened for, as its source info names it. */
    public static String getSourcePackage(Activity activity) {
        return AcSourceInfo.getByActivity(activity).getPackageName();
    }
}
