package com.jalrovik.verifydialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean;

/**
 * The dialog of the verification screen that shows the tip of argument "title" (a string
 * resource, 0 for none) while the result is checked; the user cannot cancel it.
 */
public class CheckDialogFragment extends DialogFragment implements ProgressUpdatable {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setMessage(tipText(requireArguments().getInt("title")))
                .create();
    }

    @Override
    public void update(VerifySysProgressBean progress) {
        if (getDialog() instanceof AlertDialog) {
            ((AlertDialog) getDialog()).setMessage(tipText(progress.getTip()));
        }
    }

    private CharSequence tipText(int tip) {
        return tip == 0 ? "" : getText(tip);
    }
}
