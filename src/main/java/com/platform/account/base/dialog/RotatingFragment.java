/*
 * Builds a modal progress dialog from the arguments that newInstance stores: a spinning
 * ProgressBar, an optional tip text beside it, and one flag that controls cancelling by both the
 * back key and an outside touch.
 */
package com.platform.account.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * A progress dialog: a turning wheel with a tip, which the user may cancel when it is allowed.
 */
public class RotatingFragment extends AppCompatDialogFragment {
    public static final String TAG = "RotatingFragment";
    private static final String ARG_TIP = "tip";
    private static final String ARG_CANCEL = "isCancel";

    /** tip: the string resource of the tip, 0 for none. */
    public static RotatingFragment newInstance(int tip, boolean isCancel) {
        RotatingFragment fragment = new RotatingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TIP, tip);
        args.putBoolean(ARG_CANCEL, isCancel);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Throws IllegalStateException when the fragment was made without arguments, so create it
        // through newInstance.
        Bundle args = requireArguments();
        boolean cancel = args.getBoolean(ARG_CANCEL);
        // Sets the DialogFragment's cancelable state, which governs the back key;
        // setCanceledOnTouchOutside below applies the same flag to taps outside the dialog.
        setCancelable(cancel);
        // Converts 24 dp to pixels and truncates the result; for example, density 1.5 gives 36 px.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(requireContext()));
        int tip = args.getInt(ARG_TIP);
        // 0 is never a valid resource id, so it marks "no tip" and the tip view is not added.
        if (tip != 0) {
            TextView tipView = new TextView(requireContext());
            tipView.setText(tip);
            tipView.setPadding(padding, 0, 0, 0);
            layout.addView(tipView);
        }
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(layout).create();
        dialog.setCanceledOnTouchOutside(cancel);
        return dialog;
    }
}
