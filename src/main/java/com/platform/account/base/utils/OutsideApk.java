package com.platform.account.base.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.res.R;

/**
 * Opens a page of another app of the device that the user may have turned off (camera, gallery,
 * cloud, find phone): when the app is enabled the result callback goes on; when it is turned off
 * the dialog callback is asked (or a dialog with the app name and message is shown) to lead the
 * user to the app's settings page; when it is missing the callback gets an error.
 */
public final class OutsideApk {
    private static final String TAG = "OutsideApk";
    public static final int CODE_PKG_EMPTY = 5500;
    public static final int CODE_DISABLED = 5501;
    public static final int CODE_NOT_INSTALLED = 5502;

    private final Builder mBuilder;

    private OutsideApk(Builder builder) {
        mBuilder = builder;
    }

    /** Asked to show its own dialog when the app is turned off. */
    public interface IDialogCallback {
        void onDialog();
    }

    /** The outcome: the app can be opened (onSuccess, then onOpenView), or an error. */
    public interface IResultCallback {
        default void onSuccess() {
        }

        default void onOpenView() {
        }

        void err(int code, String msg);
    }

    /** Checks the app and answers through the callbacks. */
    public void launch() {
        Builder b = mBuilder;
        if (TextUtils.isEmpty(b.packageName)) {
            error(CODE_PKG_EMPTY, "packageName is empty");
            return;
        }
        ApplicationInfo info;
        try {
            info = b.context.getPackageManager().getApplicationInfo(b.packageName, PackageManager.MATCH_DISABLED_COMPONENTS);
        } catch (PackageManager.NameNotFoundException e) {
            error(CODE_NOT_INSTALLED, b.packageName + " is not installed");
            return;
        }
        if (info.enabled) {
            if (b.resultCallback != null) {
                b.resultCallback.onSuccess();
                b.resultCallback.onOpenView();
            }
            return;
        }
        AccountLogUtil.i(TAG, b.packageName + " is disabled");
        if (b.dialogCallback != null) {
            b.dialogCallback.onDialog();
            return;
        }
        DialogInterface.OnClickListener settings = (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", b.packageName, null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            b.context.startActivity(intent);
        };
        new COUIAlertDialogBuilder(b.context)
                .setTitle(b.appName)
                .setMessage(b.message)
                .setPositiveButton(b.context.getString(R.string.ac_string_userinfo_mba_setting), settings)
                .setNegativeButton(b.context.getString(R.string.ac_string_ui_cancel), (dialog, which) -> dialog.dismiss())
                .create().show();
        error(CODE_DISABLED, b.packageName + " is disabled");
    }

    private void error(int code, String msg) {
        if (mBuilder.resultCallback != null) {
            mBuilder.resultCallback.err(code, msg);
        }
    }

    public static final class Builder {
        private final Context context;
        private String appName;
        private String message;
        private String packageName;
        private IDialogCallback dialogCallback;
        private IResultCallback resultCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** The package of the app to open, enabled again by the user when it is turned off. */
        public Builder forceEnabled(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder dialogCallback(IDialogCallback dialogCallback) {
            this.dialogCallback = dialogCallback;
            return this;
        }

        public Builder resultCallback(IResultCallback resultCallback) {
            this.resultCallback = resultCallback;
            return this;
        }

        public OutsideApk build() {
            return new OutsideApk(this);
        }
    }
}
