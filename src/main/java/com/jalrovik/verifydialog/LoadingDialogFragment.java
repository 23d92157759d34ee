package com.jalrovik.verifydialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean;

/**
 * The loading dialog of the verification screen: the tip of argument "title" (a string resource,
 * 0 for none) over a turning progress bar; argument "isCancel" lets the user cancel it.
 */
public class LoadingDialogFragment extends DialogFragment implements ProgressUpdatable {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        setCancelable(args.getBoolean("isCancel"));
        return new AlertDialog.Builder(requireContext())
                .setMessage(tipText(args.getInt("title")))
                .setView(new ProgressBar(requireContext()))
                .create();
    }

    @Override
    public void update(VerifySysProgressBean progress) {
        setCancelable(progress.isCancel());
        if (getDialog() instanceof AlertDialog) {
            ((AlertDialog) getDialog()).setMessage(tipText(progress.getTip()));
        }
    }

    private CharSequence tipText(int tip) {
        return tip == 0 ? "" : getText(tip);
    }
}
