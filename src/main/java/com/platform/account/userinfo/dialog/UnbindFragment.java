/*
 * Builds a confirmation dialog asking the user to rebind a mobile number or email, choosing the
 * message and a jumpFrom label from the navigation argument type. Confirming posts an UnBindBean
 * to the activity-scoped AcUserCenterViewModel's mUnBind for other observers to act on; either
 * button then dismisses the dialog.
 */
package com.platform.account.userinfo.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.BaseAccountUserinfoDialogFragment;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.data.UnBindBean;
import com.platform.account.userinfo.viewmodel.AcUserCenterViewModel;

public class UnbindFragment extends BaseAccountUserinfoDialogFragment {


    private AcUserCenterViewModel mAcUserCenterViewModel;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mAcUserCenterViewModel = ViewModelProviders.of(requireActivity()).get(AcUserCenterViewModel.class);
        // Only the exact value "EMAIL" switches the text and label. TextUtils.equals is null-safe,
        // so any other value, including null, keeps the mobile defaults.
        final String type = UnbindFragmentArgs.fromBundle(requireArguments()).getType();
        int safeTips = R.string.ac_string_userinfo_string_safe_tips;
        int tips = R.string.ac_string_userinfo_string_unbind_mobile_tips;
        String jumpFrom = "mobilePassiveUnbind";
        if (TextUtils.equals(type, "EMAIL")) {
            jumpFrom = "emailPassiveUnbind";
            tips = R.string.ac_string_userinfo_string_unbind_email_tips;
        }
        // A final copy is needed so the button lambda can capture the value chosen above.
        final String jumpFromTrans = jumpFrom;
        return new COUIAlertDialogBuilder(requireContext())
                .setTitle(safeTips)
                .setMessage(tips)
                .setPositiveButton(R.string.ac_string_userinfo_string_to_bind, (dialog, which) -> {
                    UnBindBean unBindBean = new UnBindBean(type, jumpFromTrans);
                    // The view model is scoped to the activity, so observers of mUnBind outside
                    // this dialog receive the request after it dismisses.
                    mAcUserCenterViewModel.mUnBind.setValue(unBindBean);
                    dismiss();
                })
                .setNegativeButton(R.string.ac_string_ui_cancel, (dialog, which) -> dismiss())
                .show();
    }


}
