package com.jalrovik.apputil;

import android.content.Context;

import com.platform.account.base.data.AcSourceInfo;

/**
 * The app-info calls of the init, with the installed version code read once and kept in
 * {@link #versionCode}; the work is done by the base AppInfoUtil.
 */
public final class AppInfoUtil {
    /** 0 until read. */
    public static int versionCode;

    private AppInfoUtil() {
    }

    public static String getProcessName(Context context, int pid) {
        return com.platform.account.base.utils.app.AppInfoUtil.getProcessName(context, pid);
    }

    public static AcSourceInfo getSourceInfo() {
        return com.platform.account.base.utils.app.AppInfoUtil.getSourceInfo();
    }

    public static int getVersionCode(Context context, String packageName) {
        return com.platform.account.base.utils.app.AppInfoUtil.getVersionCode(context, packageName);
    }

    public static String getPackageName() {
        return com.platform.account.base.utils.app.AppInfoUtil.getPackageName();
    }
}
