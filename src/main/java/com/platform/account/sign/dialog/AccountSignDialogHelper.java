package com.platform.account.sign.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.sign.R;

/**
 * The dialogs of the sign-in flow.
 */
public final class AccountSignDialogHelper {

    private AccountSignDialogHelper() {
    }

    /**
     * Asks the user to agree to the user agreement and privacy policy before signing in; a back
     * press or a tap outside counts as cancel.
     */
    public static AlertDialog showAccountAgreementDialog(Context context, DialogInterface.OnClickListener agree,
                                                         DialogInterface.OnClickListener disagree,
                                                         DialogInterface.OnClickListener cancel) {
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context);
        builder.setTitle(R.string.ac_string_sign_agreement_dialog_title);
        builder.setMessage(R.string.ac_string_sign_agreement_dialog_message);
        builder.setPositiveButton(R.string.ac_string_sign_agreement_agree, agree);
        builder.setNegativeButton(R.string.ac_string_sign_agreement_disagree, disagree);
        builder.setOnCancelListener(dialog -> cancel.onClick(dialog, DialogInterface.BUTTON_NEUTRAL));
        return builder.show();
    }

    /** Tells that the SMS sent for the upstream verification of a number did not verify it. */
    public static AlertDialog showSendSmsVerifyFailDialog(Context context, String phone,
                                                          DialogInterface.OnClickListener listener) {
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context);
        builder.setTitle(R.string.ac_string_send_sms_verify_fail_dialog_title);
        builder.setMessage(context.getString(R.string.ac_string_send_sms_verify_fail_dialog_message,
                PhoneAndEmailUtils.maskMobile(phone)));
        builder.setPositiveButton(R.string.ac_string_ui_know, listener);
        return builder.show();
    }
}
