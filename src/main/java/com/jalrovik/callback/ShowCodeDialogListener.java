/*
 * Handles the two buttons that lead from the trusted-device prompt to showing the code or to
 * changing the password. Action 0 inflates a custom view holding the bean's tip and validation
 * code and shows it in a non-cancelable dialog. That dialog's complete button is
 * ConfirmDialogListener action 0; the dialog is stored on the fragment and an ALLOW operation is
 * sent. Any other action looks up the modifyPassword function from ConfigCenter and hands its
 * result to a ResultHandler tied to the fragment.
 */
package com.jalrovik.callback;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.config.ConfigCenter;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.oplus.account.R;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeFragment;

public final class ShowCodeDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final AcTrustDeviceCodeFragment fragment;
    public final TrustDeviceCodeBean bean;

    public ShowCodeDialogListener(AcTrustDeviceCodeFragment fragment, TrustDeviceCodeBean bean, int action) {
        this.action = action;
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                AcTrustDeviceCodeFragment codeFragment = this.fragment;
                // The custom view shows the bean's tip text and its validation code in two text
                // views.
                View contentView = codeFragment.getLayoutInflater().inflate(R.layout.ac_layout_dialog_code_custom, null);
                ((AppCompatTextView) contentView.findViewById(R.id.ac_custom_trust_device_code_dialog_content)).setText(this.bean.getShowCodeTip());
                ((AppCompatTextView) contentView.findViewById(R.id.ac_custom_trust_device_code_dialog_code)).setText(this.bean.getValidateCode());
                COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(codeFragment.requireContext());
                builder.setTitle(codeFragment.getString(R.string.ac_string_trusted_device_code_account_operation_verify));
                builder.setView(contentView);
                // Action 0 of ConfirmDialogListener reports the show-code completion and finishes
                // the page.
                builder.setNegativeButton(codeFragment.getString(R.string.ac_string_common_complete), new ConfirmDialogListener(0, codeFragment, this.bean));
                builder.setCancelable(false);
                codeFragment.setDismissListener(this.bean, builder, "show_code");
                codeFragment.currentDialog = builder.show();
                codeFragment.currentDialogType = "show_code";
                // ALLOW is sent as soon as the code is on screen, not when the user taps complete.
                codeFragment.requestOperate("ALLOW", this.bean);
                return;
            default:
                AcTrustDeviceCodeFragment hostFragment = this.fragment;
                hostFragment.getClass();
                String messageTraceId = this.bean.getMessageTraceId();
                try {
                    ConfigCenter configCenter = ConfigCenter.InstanceHolder.INSTANCE;
                    // The fragment is the owner of the observation, and ResultHandler kind 0
                    // receives the result along with the message trace id;
                    // ChangePasswordDialogListener's change-now button reaches this branch with
                    // action 1.
                    configCenter.getFunction(hostFragment.getSourceInfo(), "modifyPassword").observe(hostFragment, new ResultHandler(0, hostFragment, messageTraceId));
                    return;
                } catch (Exception e) {
                    // Any exception from the lookup is only logged, so the click then has no
                    // further effect.
                    AuthCallbackHelper.logErrorWithPrefix(e, "get modifyPassword Exception:", "TrustDeviceCodeFragment");
                    return;
                }
        }
    }
}
