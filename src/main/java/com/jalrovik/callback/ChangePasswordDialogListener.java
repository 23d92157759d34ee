/*
 * Handles button clicks on the trusted-device dialogs for the change-password step. With action 0
 * it shows a non-cancelable prompt and records that dialog on the fragment. The prompt's cancel
 * button is another instance with action 1, and its confirm button is a ShowCodeDialogListener
 * with action 1. It then sends a REFUSE operation for the code bean. Any other action reports the
 * cancel click and closes the page.
 */
package com.jalrovik.callback;

import android.content.DialogInterface;

import com.jalrovik.common2.CommonUtils;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.trace2.TraceManager;
import com.oplus.account.R;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeFragment;

public final class ChangePasswordDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 opens the change-password prompt; every other value takes the cancel branch.
     */
    public final int action;
    public final AcTrustDeviceCodeFragment fragment;
    public final TrustDeviceCodeBean bean;

    public ChangePasswordDialogListener(AcTrustDeviceCodeFragment fragment, TrustDeviceCodeBean bean, int action) {
        this.action = action;
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TrustDeviceCodeBean codeBean = this.bean;
        AcTrustDeviceCodeFragment codeFragment = this.fragment;
        switch (this.action) {
            case 0:
                COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(codeFragment.requireContext());
                builder.setTitle(codeFragment.getString(R.string.ac_string_trusted_device_code_is_change_password));
                builder.setMessage(codeFragment.getString(R.string.ac_string_trusted_device_code_recommend_change_password));
                // Action 1 falls into the default branch, so cancelling here logs the cancel event
                // and finishes the page.
                builder.setNegativeButton(codeFragment.getString(R.string.ac_string_ui_cancel), new ChangePasswordDialogListener(codeFragment, codeBean, 1));
                builder.setPositiveButton(codeFragment.getString(R.string.ac_string_trusted_device_code_change_password_now), new ShowCodeDialogListener(codeFragment, codeBean, 1));
                // The prompt cannot be closed by back or an outside touch, so the user must pick
                // one of the two buttons.
                builder.setCancelable(false);
                codeFragment.setDismissListener(codeBean, builder, "change_password");
                codeFragment.currentDialog = builder.show();
                codeFragment.currentDialogType = "change_password";
                // The REFUSE request goes out as soon as the prompt opens, before the user answers
                // it.
                codeFragment.requestOperate("REFUSE", codeBean);
                return;
            default:
                codeFragment.getClass();
                String str = TraceManager.bizAppKeyName;
                // The cancel click is logged under the change_password dialog type with the bean's
                // message trace id before the page closes.
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(codeFragment.getSourceInfo(), null, CommonUtils.buildDialogOperateLog(codeBean.getMessageTraceId(), "change_password", "dialog_change_password_cancle"));
                codeFragment.finishPage();
                return;
        }
    }
}
