package com.jalrovik.session;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;

/**
 * The calling app and this app as the account flows see them: packages, versions, names, the
 * source of a flow and the device kind. Package and version facts come from {@link AppInfoUtil}.
 */
public final class AccountSession {
    public static final String TAG = "AccountSession";
    public static final String selfPackage = "com.oplus.account";
    public static String value = "";

    private AccountSession() {
    }

    public static Context getContext() {
        return BizAgent.getInstance().getAppContext();
    }

    public static int getVersionCode(Context context, String packageName) {
        return AppInfoUtil.getVersionCode(context, packageName);
    }

    /** The version code of the package as text, or the default when it is not installed. */
    public static String getVersionCode(Context context, String packageName, String defaultValue) {
        int code = AppInfoUtil.getVersionCode(context, packageName);
        return code == 0 ? defaultValue : String.valueOf(code);
    }

    public static String getAppVersion(Context context, String packageName) {
        return AppInfoUtil.getAppVersion(context, packageName);
    }

    public static String getAppVersion(Context context, String packageName, String defaultValue) {
        return getVersionCode(context, packageName, defaultValue);
    }

    public static String getVersionName(Context context, String packageName, String defaultValue) {
        return AppInfoUtil.getVersionName(context, packageName, defaultValue);
    }

    public static String getSession(Context context, String packageName, String defaultValue) {
        return getVersionCode(context, packageName, defaultValue);
    }

    public static String getString(Context context, String packageName, String defaultValue) {
        return getVersionCode(context, packageName, defaultValue);
    }

    public static String buildAppKey(Context context, String packageName, String defaultValue) {
        return getVersionCode(context, packageName, defaultValue);
    }

    public static String resolveAppVersion(Context context, String packageName, String defaultValue) {
        return getVersionCode(context, packageName, defaultValue);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return AppInfoUtil.hasAPK(context, packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppInfoUtil.hasAPK(context, packageName);
    }

    public static boolean isSessionValid(Context context, String packageName) {
        return AppInfoUtil.hasAPK(context, packageName);
    }

    public static boolean isPackageAvailable(Context context, String packageName) {
        return AppInfoUtil.isPkgExistAndEnabled(context, packageName);
    }

    public static String getAppName(Context context, String packageName) {
        return AppInfoUtil.getAppName(context, packageName);
    }

    public static String getAppLabel(Context context, String packageName) {
        return AppInfoUtil.getAppName(context, packageName);
    }

    /** This app's name, as the permission texts show it. */
    public static String getAccountName(Context context) {
        return AppInfoUtil.getAppName(context, context.getPackageName());
    }

    public static String getSessionInfo(Context context) {
        return getAccountName(context);
    }

    public static String formatAccountName(String name) {
        return name == null ? "" : name;
    }

    public static String getAccountPackage(Context context) {
        return AppInfoUtil.getPackageName(context);
    }

    public static AcSourceInfo getDefaultSourceInfo() {
        return AppInfoUtil.getDefaultSourceInfo();
    }

    public static AcSourceInfo defaultSourceInfo() {
        return AppInfoUtil.getDefaultSourceInfo();
    }

    public static AcSourceInfo getCurrentSourceInfo() {
        return AppInfoUtil.getSourceInfo();
    }

    public static boolean isOversea(Context context) {
        return DeviceUtil.isExp();
    }

    public static boolean isOverseaOp(Context context) {
        return AppInfoUtil.isOverseaOp(context);
    }

    public static String getOverseaOpFlag() {
        return String.valueOf(AppInfoUtil.isOverseaOp(getContext()));
    }

    public static boolean isOnePlus(Context context) {
        return "oneplus".equalsIgnoreCase(Build.BRAND);
    }

    /** A compact window: narrower than 600 dp. */
    public static boolean isCompactDevice(Context context) {
        return context.getResources().getConfiguration().screenWidthDp < 600;
    }

    public static boolean hasCamera(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** The package of the camera app that takes a picture for the caller, or null. */
    public static String getCameraPackageName(Context context) {
        return resolvePackage(context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    /**
     * The package of the gallery app that picks an image, or null. With a camera the gallery also
     * answers for captured pictures, so the same picker is asked either way.
     */
    public static String getGalleryPackageName(boolean hasCamera) {
        return resolvePackage(getContext(), new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    private static String resolvePackage(Context context, Intent intent) {
        if (context == null) {
            return null;
        }
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }

    /**
     * The size of the user's cloud data, which the cloud app keeps; this build carries no cloud
     * app, so there is none (0).
     */
    public static int getCloudDataSize(Activity activity, String baseUrl) {
        return 0;
    }

    /** Opens the page that a link names. */
    public static void openPage(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException | NullPointerException e) {
            android.util.Log.w(TAG, "openPage: no page for " + url);
        }
    }
}
