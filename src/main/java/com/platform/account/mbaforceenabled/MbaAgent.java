/*
 * Checks the package named by a RecoverParam and reports through an IResultCallback. An empty
 * package name, a missing app or an old version ends in onFail. A disabled app ends in onLoading
 * with CODE_GUIDE, after its system settings page is opened unless the guide type is the snack
 * bar. Only an enabled app that is new enough reaches onSuccess, launched first when autoOpen is
 * set. isRecoverLink only recognizes the link form and reads none of its parameters.
 */
package com.platform.account.mbaforceenabled;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.mbaforceenabled.entity.RecoverParam;
import com.platform.account.mbaforceenabled.entity.RecoverTypeEnum;

/**
 * Brings back an app that the user has turned off: when the app of the param is installed,
 * enabled and new enough the recovery succeeds (and opens it when asked); a disabled app is shown
 * in the system settings, where the user can turn it on again.
 */
public final class MbaAgent {
    private static final String TAG = "MbaAgent";
    /**
     * CODE_GUIDE goes to onLoading; the other three codes go to onFail.
     */
    public static final int CODE_PKG_EMPTY = 5500;
    public static final int CODE_GUIDE = 5501;
    public static final int CODE_NOT_INSTALLED = 5502;
    public static final int CODE_VERSION_LOW = 5503;
    public static final String RECOVER_SCHEME = "mba";
    public static final String RECOVER_HOST = "recover";

    private MbaAgent() {
    }

    /** A recover link: mba://recover?pkg=...[&type=...][&minVersion=...]. */
    public static boolean isRecoverLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Uri uri = Uri.parse(link);
        return RECOVER_SCHEME.equals(uri.getScheme()) && RECOVER_HOST.equals(uri.getHost());
    }

    public static void recover(Context context, RecoverParam param, IResultCallback callback, boolean isExp) {
        // A null callback becomes one that only logs, so later steps report without null checks.
        IResultCallback result = callback != null ? callback : new IResultCallback() {
            @Override
            public void onLoading(int code, String message) {
                AccountLogUtil.i(TAG, "recover loading " + code);
            }

            @Override
            public void onFail(int code, String message) {
                AccountLogUtil.i(TAG, "recover fail " + code + " " + message);
            }

            @Override
            public void onSuccess() {
                AccountLogUtil.i(TAG, "recover success");
            }
        };
        // param itself must be non-null, or reading pkg throws.
        if (TextUtils.isEmpty(param.pkg)) {
            result.onFail(CODE_PKG_EMPTY, "pkg is empty");
            return;
        }
        ApplicationInfo info;
        try {
            // MATCH_DISABLED_COMPONENTS lets a disabled app be found, so it reaches the disabled
            // branch and isn't reported as not installed.
            info = context.getPackageManager().getApplicationInfo(param.pkg, PackageManager.MATCH_DISABLED_COMPONENTS);
        } catch (PackageManager.NameNotFoundException e) {
            result.onFail(CODE_NOT_INSTALLED, param.pkg + " is not installed");
            return;
        }
        if (!info.enabled) {
            AccountLogUtil.i(TAG, "recover " + param.pkg + " is disabled, exp=" + isExp);
            // With SNACK_BAR_GUIDE no page opens; either way the result is onLoading, never
            // success or fail.
            if (param.recoverTypeEnum != RecoverTypeEnum.SNACK_BAR_GUIDE) {
                Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", param.pkg, null));
                // NEW_TASK is needed because context need not be an Activity.
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(settings);
            }
            result.onLoading(CODE_GUIDE, "");
            return;
        }
        // Checked only once the app is enabled: installed version 100 with minVersion 120 fails
        // with 5503, while 120 passes.
        if (AppInfoUtil.getVersionCode(context, param.pkg) < param.minVersion) {
            result.onFail(CODE_VERSION_LOW, param.pkg + " is older than " + param.minVersion);
            return;
        }
        if (param.autoOpen) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(param.pkg);
            // With no launcher entry nothing opens, yet success is still reported.
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
        }
        result.onSuccess();
    }
}
