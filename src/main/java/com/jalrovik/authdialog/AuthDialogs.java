/*
 * Shows two account-status alerts during login or register, one for an account under audit and one
 * for a frozen account. Each method sends an opening trace event built from the start parameters.
 * It then builds a cancelable dialog whose buttons and cancel path are wrapped in listeners that
 * report their own event before calling the caller's confirm or cancel listener. The realFlow
 * string is derived once from isRegister and shared by the opening event and every wrapper, so all
 * events of one dialog carry the same flow.
 */
package com.jalrovik.authdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;


import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.a.AcUserInfoSync;
import com.oplus.account.R;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import java.util.HashMap;

public final class AuthDialogs {
    /**
     * cancelListener is reached two ways: the not-login button passes which as BUTTON_NEGATIVE
     * (-2), while a back or outside-tap cancel passes 0. param must be non-null, because its
     * getters run before the dialog is built.
     */
    public static void showAuditingDialog(
        Context context, String accountName, DialogInterface.OnClickListener confirmListener,
        DialogInterface.OnClickListener cancelListener, ILoginRegisterStartParam param, boolean isRegister) {
        String realFlow = LoginRegisterTrace.loginOrRegister(isRegister);
        String loginRegisterTypeId = param.getLoginRegisterTypeId();
        String verifyType = param.validateType();
        HashMap map = AuthCallbackHelper.newMapWithEntries(
            "log_tag", "account_login_register", 6, "event_id", "audiing_dialog");
        map.put("type", "view");
        map.put("main_type", loginRegisterTypeId);
        map.put("verify_type", verifyType);
        AuthCallbackHelper.putAndSend(map, "real_flow", realFlow, map, param);
        String title = context.getString(R.string.ac_string_account_auditing_title, accountName);
        COUIAlertDialogBuilder alertDialogBuilder = new COUIAlertDialogBuilder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(context.getString(R.string.ac_string_account_auditing_message));
        alertDialogBuilder.setNegativeButton(
            R.string.ac_string_account_auditing_not_login,
            new NotLoginClickListener(param, realFlow, cancelListener));
        alertDialogBuilder.setPositiveButton(
            R.string.ac_string_account_auditing_login,
            new LoginClickListener(param, realFlow, confirmListener));
        alertDialogBuilder.setCancelable(true);
        // Mode 1 sends a cancel to the auditing-dialog log with action "cancel", the same action
        // the not-login button reports.
        alertDialogBuilder.setOnCancelListener(new CancelTrackingListener(param, realFlow, cancelListener, 1));
        Dialog dialog = alertDialogBuilder.create();
        dialog.show();
        // Runs after show, once the layout exists, and applies the title again to the alertTitle
        // view; each null check skips this step instead of failing.
        Window window = dialog.getWindow();
        if (window != null) {
            View titleView = window.findViewById(R.id.alertTitle);
            if (titleView != null) {
                AcUserInfoSync.setTitleText(titleView, title);
            }
        }
    }

    /**
     * Same steps as showAuditingDialog, except that the opening event is typed "click", the
     * negative button only cancels, and the positive button leads to thaw through confirmListener.
     */
    public static void showFreezeDialog(
        Context context, String accountName, DialogInterface.OnClickListener confirmListener,
        DialogInterface.OnClickListener cancelListener, ILoginRegisterStartParam param, boolean isRegister) {
        String realFlow = LoginRegisterTrace.loginOrRegister(isRegister);
        String loginRegisterTypeId = param.getLoginRegisterTypeId();
        String verifyType = param.validateType();
        HashMap map = AuthCallbackHelper.newMapWithEntries(
            "log_tag", "account_login_register", 6, "event_id", "freeze_dialog");
        map.put("type", "click");
        map.put("main_type", loginRegisterTypeId);
        map.put("verify_type", verifyType);
        AuthCallbackHelper.putAndSend(map, "real_flow", realFlow, map, param);
        String title = context.getString(R.string.ac_string_account_freeze_title, accountName);
        COUIAlertDialogBuilder alertDialogBuilder = new COUIAlertDialogBuilder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(context.getString(R.string.ac_string_account_freeze_message));
        alertDialogBuilder.setNegativeButton(
            R.string.ac_string_ui_cancel,
            new CancelTrackingClickListener(
                param, realFlow,
                cancelListener));
        alertDialogBuilder.setPositiveButton(
            R.string.ac_string_common_go_to_thaw,
            new UnfreezeClickListener(param, realFlow, confirmListener));
        alertDialogBuilder.setCancelable(true);
        // Mode 0 routes a cancel to the freeze-dialog log, matching the event the cancel button
        // sends.
        alertDialogBuilder.setOnCancelListener(new CancelTrackingListener(param, realFlow, cancelListener, 0));
        Dialog dialog = alertDialogBuilder.create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            View titleView = window.findViewById(R.id.alertTitle);
            if (titleView != null) {
                AcUserInfoSync.setTitleText(titleView, title);
            }
        }
    }
}
