/*
 * Shows the DialogParam from the fragment arguments as a full-page statement inside a bottom sheet
 * dialog rather than an alert. Title, statement text and both button labels are applied only when
 * not empty, and both buttons report through StatementButtonListener. The params also control
 * cancelling by outside touch, dragging, the drag view and whether the back key can close the
 * sheet.
 */
package com.jalrovik.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.oplus.account.R;
import com.platform.account.acwebview.executor.showdialog.DialogParam;

public class StatementDialogFragment extends BaseDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments the fragment removes itself and returns the default dialog; its
        // onDestroy then reports btnCancel.
        if (bundle == null) {
            FragmentManager fragmentManager = getParentFragmentManager();
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        Context context = requireActivity();
        com.garberex.appcompat.panel.COUIBottomSheetDialog dialog = new com.garberex.appcompat.panel.COUIBottomSheetDialog(context);
        COUIFullPageStatement statement = new COUIFullPageStatement(requireActivity());
        TextView textView = statement.findViewById(R.id.txt_statement);

        if (textView != null) {
            // Link movement lets links in the statement text respond to taps, and the transparent
            // highlight keeps tapped links from being tinted.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }

        DialogParam dialogParamBuilder = bundle.getParcelable("fragment_bundle_param_key");
        String title = dialogParamBuilder.getTitle();
        String message = dialogParamBuilder.getMessage();
        String negativeText = dialogParamBuilder.getNegativeBtnText();
        String positiveText = dialogParamBuilder.getPositiveBtnText();
        if (!TextUtils.isEmpty(title)) {
            statement.setTitleText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            statement.setAppStatement(message);
        }

        StatementButtonListener listener = new StatementButtonListener(StatementDialogFragment.this);
        statement.setButtonListener(listener);
        if (!TextUtils.isEmpty(positiveText)) {
            statement.setButtonText(positiveText);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            statement.setExitButtonText(negativeText);
        }

        dialog.setContentView(statement);
        dialog.setCanceledOnTouchOutside(dialogParamBuilder.isOutsideCancel());
        dialog.getBehavior().setDraggable(dialogParamBuilder.isDragCancel());

        if (!dialogParamBuilder.isShowDragView()) {
            dialog.D();
        }
        // When back must not cancel, the key listener swallows back before the dialog handles it,
        // on top of setCancelable(false) below.
        if (!dialogParamBuilder.isBackCancel()) {
            dialog.setOnKeyListener(new BackKeyListener());
        }
        dialog.setCancelable(dialogParamBuilder.isBackCancel());
        return dialog;
    }
}
