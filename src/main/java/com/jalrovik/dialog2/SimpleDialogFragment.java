/*
 * Builds a message-only alert dialog from the DialogParam in the fragment arguments, with optional
 * neutral and negative buttons; no title or positive button is added even when the params carry
 * them. Both buttons share a DialogClickListener of type 0, so this dialog reports btnNeutral or
 * btnNegative, or btnCancel from onDestroy when it closes without a click.
 */
package com.jalrovik.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.acwebview.executor.showdialog.DialogParam;

public class SimpleDialogFragment extends BaseDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments the fragment removes itself, allowing state loss, and returns the
        // default dialog, since onCreateDialog must still return one; the removal later reports
        // btnCancel.
        if (bundle == null) {
            FragmentManager fragmentManager = getParentFragmentManager();
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }

        Context context = requireActivity();
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context);
        DialogParam dialogParamBuilder = bundle.getParcelable("fragment_bundle_param_key");
        String message = dialogParamBuilder.getMessage();
        String neutralText = dialogParamBuilder.getNeutralBtnText();
        String negativeBtnText = dialogParamBuilder.getNegativeBtnText();
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        DialogInterface.OnClickListener clickListener = new DialogClickListener(0, this);
        if (!TextUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText, clickListener);
        }

        if (!TextUtils.isEmpty(negativeBtnText)) {
            builder.setNegativeButton(negativeBtnText, clickListener);
        }
        builder.setCancelable(dialogParamBuilder.isBackCancel());
        Dialog dialog = builder.create();
        return dialog;
    }
}
