/*
 * Shows a warning dialog after the user denies a runtime permission and offers to open the
 * settings screen. Only camera and SMS-receive permissions get a dialog. The CTA sentinel and any
 * other permission end in onCancle with no dialog. Each button or the back key dismisses the
 * dialog, calls the matching callback and uploads a click trace, and showing the dialog uploads a
 * view trace.
 */
package com.platform.account.support.help;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.base.PermissionDialogTrace;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.permission.UcSettingsJumpCompat;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.res.R;
import com.platform.account.support.trace.AccountTrace;

import java.util.Map;

public class UcPermissionDialogHelper {
    public static String TAG = "UcPermissionDialogHelper";

    /**
     * Sentinel passed in place of a permission name. It is compared case-insensitively and
     * short-circuits to onCancle.
     */
    public static String USER_CENTER_CTA_DENIED = "USER_CENTER_CTA_DENIED";

    /**
     * 拒绝某个危险权限
     *
     * @param deniedPermission 如 android.permission.CAMERA
     * @param callback         回调
     */
    public static void showPermissionDeniedDialog(Activity activity, PermissionDeniedDialogCallback callback, String deniedPermission) {

        AccountLogUtil.i(TAG, "deniedPermission = " + deniedPermission);
        // With no usable activity the method returns without calling the callback at all.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (USER_CENTER_CTA_DENIED.equalsIgnoreCase(deniedPermission)) {
            //cta被拒绝时回调取消
            if (callback != null) {
                callback.onCancle();
            }
            return;
        }
        String deniedPermissionName = getPermissionLocalName(activity, deniedPermission);

        String appName = AppInfoUtil.getAppName(activity, activity.getPackageName());
        String title = activity.getString(R.string.ac_string_permission_dialog_title_denied, deniedPermissionName);
        String message = getMessageByPermission(activity, deniedPermission, deniedPermissionName, appName);

        String positiveContent = activity.getString(R.string.ac_string_permission_dialog_positive);
        String negativeContent = activity.getString(R.string.ac_string_permission_dialog_negative);

        // The name and message are empty for every permission other than CAMERA and RECEIVE_SMS,
        // so those cases end in onCancle. The title and button strings have already been looked up
        // by this point.
        if (TextUtils.isEmpty(deniedPermissionName) || TextUtils.isEmpty(message)) {
            if (callback != null) {
                callback.onCancle();
            }
            return;
        }

        DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
            dialog.dismiss();
            UcSettingsJumpCompat.jumpToSettings(activity, deniedPermission, 1002);
            if (callback != null) {

                callback.gotoSettings();
            }
            // The click trace value tells the three exits apart: "ON" for settings, "OFF" for the
            // negative button, "CANCEL" for back.
            upload(PermissionDialogTrace.permissionGotoSetClick(deniedPermission, "ON"));

        };
        DialogInterface.OnClickListener negativeListener = (dialog, which) -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onCancle();
            }
            upload(PermissionDialogTrace.permissionGotoSetClick(deniedPermission, "OFF"));
        };
        // The dialog is not cancelable, so back is handled only here. Reacting to ACTION_DOWN
        // alone keeps the matching key-up from firing a second callback, and returning true
        // consumes the key.
        DialogInterface.OnKeyListener keyListener = (dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancle();
                }
                upload(PermissionDialogTrace.permissionGotoSetClick(deniedPermission, "CANCEL"));
                return true;
            }
            return false;
        };

        COUIAlertDialogBuilder builder = AcCommonDialogHelper.warningDialogBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveContent, positiveListener)
                .setNegativeButton(negativeContent, negativeListener);
        // setCancelable(false) blocks touch-outside and default back dismissal, so every exit goes
        // through one of the three listeners.
        builder.setCancelable(false).setOnKeyListener(keyListener).create();
        // The activity may have started finishing since the first check. In that case no dialog,
        // no callback and no view trace happen.
        if (!activity.isFinishing()) {
            builder.show();
            builder.updateViewAfterShown();
            upload(PermissionDialogTrace.permissionGotoSetView(deniedPermission));
        }
    }

    private static void upload(Map<String, String> map) {
        AccountTrace.INSTANCE.upload(map);
    }

    /**
     * Gives a display name only for CAMERA and RECEIVE_SMS and returns "" for anything else, which
     * makes the caller cancel.
     */
    private static String getPermissionLocalName(Activity activity, String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            return activity.getString(R.string.ac_string_permission_camera);
        } else if (Manifest.permission.RECEIVE_SMS.equals(permission)) {
            return activity.getString(R.string.ac_string_permission_sms);
        } else {
            return "";
        }
    }

    /**
     * Formats the message with the app name first and the permission name second, and returns ""
     * for unsupported permissions.
     */
    private static String getMessageByPermission(Activity activity, String permission, String permissionLocalName, String appName) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            return activity.getString(R.string.ac_string_permission_dialog_content_camera_denied, appName, permissionLocalName);
        } else if (Manifest.permission.RECEIVE_SMS.equals(permission)) {
            return activity.getString(R.string.ac_string_permission_dialog_content_sms_denied, appName, permissionLocalName);
        } else {
            return "";
        }
    }

    /**
     * Within the dialog each user action calls exactly one of these methods. Early exits with a
     * finishing activity call neither.
     */
    public interface PermissionDeniedDialogCallback {
        void gotoSettings();

        void onCancle();
    }
}
