package com.platform.account.sign.dialog.verifymethod;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose dialog its DialogCreator builds, so that it is shown again after a rotation;
 * a recreated one, whose creator is lost, takes the fragment or activity that shows it when that is one.
 */
public class VerifyMethodDialog extends DialogFragment {
    public DialogCreator creator;

    public interface DialogCreator {
        AlertDialog createDialog(Bundle bundle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Object host = getParentFragment() != null ? getParentFragment() : getActivity();
        if (creator == null && host instanceof DialogCreator) {
            creator = (DialogCreator) host;
        }
        return creator != null ? creator.createDialog(savedInstanceState) : super.onCreateDialog(savedInstanceState);
    }
}
