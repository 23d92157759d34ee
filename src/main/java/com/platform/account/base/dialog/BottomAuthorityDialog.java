package com.platform.account.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.location.LoadingDialog;
import com.platform.account.res.R;

/**
 * A bottom dialog that tells why a permission is asked before the system asks for it. The answer
 * comes back as a fragment result: {@link #REQUEST_KEY} with {@link #BUNDLE_KEY} true when the
 * user went on, false when the dialog was cancelled; a cancel also sends {@link #BACK_KEY}.
 */
public class BottomAuthorityDialog extends AppCompatDialogFragment {
    public static final String REQUEST_KEY = "authority_request_key";
    public static final String BUNDLE_KEY = "authority_bundle_key";
    public static final String BACK_KEY = "center_authority_dialog_back";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_BUTTON = "button";
    /** What the dialog listeners record of the user's answer: FALSE once denied, TRUE once cancelled. */
    public Boolean granted;
    public Boolean canceled;
    /** The loading dialog shown while the asked permission's work runs; null when none shows. */
    public LoadingDialog loadingDialog;

    public static BottomAuthorityDialog newInstance(String content) {
        return newInstance(null, content, null);
    }

    public static BottomAuthorityDialog newInstance(String title, String content, String button) {
        BottomAuthorityDialog dialog = new BottomAuthorityDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_BUTTON, button);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String title = args.getString(ARG_TITLE);
        String button = args.getString(ARG_BUTTON);
        return new COUIAlertDialogBuilder(requireContext())
                .setWindowGravity(Gravity.BOTTOM)
                .setTitle(TextUtils.isEmpty(title) ? getString(R.string.ac_string_ui_authority_dialog_title) : title)
                .setMessage(args.getString(ARG_CONTENT))
                .setPositiveButton(TextUtils.isEmpty(button) ? getString(R.string.ac_string_ui_know) : button,
                        (dialog, which) -> sendResult(true))
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        sendResult(false);
        getParentFragmentManager().setFragmentResult(BACK_KEY, new Bundle());
    }

    private void sendResult(boolean authority) {
        Bundle result = new Bundle();
        result.putBoolean(BUNDLE_KEY, authority);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }
}
