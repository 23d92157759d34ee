/*
 * Answers questions about this app and other installed packages without throwing. This app's
 * package name comes from the BizAgent application context, and lookups of other packages go
 * through the package manager, with failures turned into null, 0, false or "". Most version and
 * presence checks share packageInfo, so a null context, an empty name and a missing package all
 * read the same way. Several public methods are aliases that return the same value, such as the
 * host, user center and own package names.
 */
package com.platform.account.base.utils.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.pm.PackageInfoCompat;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.utils.os.DeviceUtil;

import java.util.List;

/**
 * Facts about this app and other installed apps.
 */
public final class AppInfoUtil {
    private AppInfoUtil() {
    }

    /**
     * May return null, which getPackageName and getDefaultSourceInfo check before use.
     */
    private static Context appContext() {
        return BizAgent.getInstance().getAppContext();
    }

    public static String getPackageName() {
        Context context = appContext();
        // Gives "" rather than null when no application context is available.
        return context == null ? "" : context.getPackageName();
    }

    public static String getPackageName(Context context) {
        // A null context falls back to the application context.
        return context == null ? getPackageName() : context.getPackageName();
    }

    /** The package that hosts the account module: this app. */
    public static String getHostPkgName() {
        return getPackageName();
    }

    public static String getUcPackage(Context context) {
        return getPackageName(context);
    }

    public static String getUserCenterPackageName(Context context) {
        return getPackageName(context);
    }

    /** The host package is built without the green (minimal) flavour. */
    public static boolean isHostPkgGreenFlavor() {
        return false;
    }

    /** Whether this is the overseas build: an export device. */
    public static boolean isOverseaOp(Context context) {
        // The context is ignored; only the device's region mark decides.
        return DeviceUtil.isExp();
    }

    /** The source of flows that this app starts itself. */
    public static AcSourceInfo getDefaultSourceInfo() {
        Context context = appContext();
        String pkg = getPackageName();
        // The version code is sent as text, e.g. 1234 becomes "1234", or "0" without a context;
        // the other three fields stay empty.
        return new AcSourceInfo(new BizAppInfo(pkg, context == null ? "0" : String.valueOf(getVersionCode(context)),
                "", "", ""));
    }

    public static AcSourceInfo getSourceInfo() {
        return getDefaultSourceInfo();
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        // Keeps a null context or empty name away from the package manager, so callers get null
        // instead of an exception.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasAPK(Context context, String packageName) {
        return packageInfo(context, packageName) != null;
    }

    public static boolean isExistPackage(Context context, String packageName) {
        return hasAPK(context, packageName);
    }

    /**
     * Also true for a null context or an empty name, since packageInfo returns null for those.
     */
    public static boolean isEmptyPkg(Context context, String packageName) {
        return !hasAPK(context, packageName);
    }

    public static boolean isPkgExistAndEnabled(Context context, String packageName) {
        // No null guard here: a null context ends in the catch below and gives false, as does a
        // package that is installed but disabled (enabled is false).
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        return getVersionCode(context, getPackageName(context));
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        // The long code carries versionCodeMajor in its upper 32 bits, and the int cast keeps the
        // low 32: major 1 with code 200 gives 4294967496, then 200. A missing package gives 0.
        return info == null ? 0 : (int) PackageInfoCompat.getLongVersionCode(info);
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        // A package with no versionName reads as "", which the three-argument overload then swaps
        // for its default.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName(Context context, String packageName, String defaultValue) {
        String name = getVersionName(context, packageName);
        return TextUtils.isEmpty(name) ? defaultValue : name;
    }

    public static String getVersionNameOrDefault(Context context, String packageName, String defaultValue) {
        return getVersionName(context, packageName, defaultValue);
    }

    public static String getAppVersion(Context context, String packageName) {
        // Gives "0" for a missing package, because getVersionCode returns 0 for it.
        return String.valueOf(getVersionCode(context, packageName));
    }

    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            // The label as the package manager resolves it; any failure, including a null context,
            // gives "".
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (Exception e) {
            return "";
        }
    }

    public static Drawable getPackageIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    public static void jumpApplicationDetailsSettings(Activity activity, String packageName) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The details screen is picked by a package: URI whose scheme-specific part is the
            // package name.
            intent.setData(Uri.fromParts("package", packageName, null));
            activity.startActivity(intent);
        } catch (Exception ignored) {
            // No settings screen on this device.
        }
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On current Android this list holds only the caller's own processes, so the search can
        // match only its own pids.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        // An unknown pid, or no list at all, falls back to the package name, which is the default
        // name of an app's main process.
        return context.getPackageName();
    }
}
