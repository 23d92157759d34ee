package com.platform.account.third.api.utils;

import android.util.Log;

/**
 * The log of the third-party sign-in module, under one tag.
 */
public final class LogUtils {
    private static final String TAG = "ThirdOauth";

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
