/*
 * Shows a dialog asking the owner of a protected account to apply for removing protection before
 * the account can be deleted. A flag passed through the arguments picks one of two texts, already
 * applied or not yet applied. The same flag picks the trace value "2" or "1" that is reported on
 * creation and on each button. The positive button sends the removal request through the
 * activity-scoped view model, and a loading flag guards it against repeat taps. The reply
 * dismisses the dialog and shows a toast, while the negative button only traces and closes.
 */
package com.platform.account.sign.logout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.sourceinfo.FragmentSourceInfoHelper;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.interfaces.IAcFragmentSource;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;

/**
 * 账号处于保护状态时，申请解除保护后才能注销的弹窗
 */
public class AcLogoutProtectAccountDialogFragment extends DialogFragment implements DialogInterface.OnClickListener, IAcFragmentSource {
    private static final String TAG = "AcLogoutProtectAccountDialogFragment";
    /**
     * 是否已申请退出保护流程
     */
    private boolean isApplyQuitGuardianProcess;

    /**
     * 是否正在请求解除保护
     */
    private boolean isLoading;


    private static final String KEY_APPLY_QUIT_GUARDIAN_PROCESS = "isApplyQuitGuardianProcess";

    private AcLogoutViewModel mViewModel;

    /**
     * 展示弹窗，已存在同TAG的弹窗时不重复展示
     */
    public static void show(FragmentManager fragmentManager, boolean isApplyQuitGuardianProcess) {
        Fragment existing = fragmentManager.findFragmentByTag(TAG);
        if (existing != null) {
            return;
        }
        // The flag travels in the arguments bundle, which the framework restores with the
        // fragment, so a recreated dialog keeps the same variant.
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_APPLY_QUIT_GUARDIAN_PROCESS, isApplyQuitGuardianProcess);
        AcLogoutProtectAccountDialogFragment fragment = new AcLogoutProtectAccountDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the flag stays false, which gives the not-yet-applied texts.
        if (args != null) {
            isApplyQuitGuardianProcess = args.getBoolean(KEY_APPLY_QUIT_GUARDIAN_PROCESS, false);
        }
        AccountLogUtil.i(TAG, "onCreate isApplyQuitGuardianProcess=" + isApplyQuitGuardianProcess);
        mViewModel = new ViewModelProvider(requireActivity()).get(AcLogoutViewModel.class);
        // This trace is uploaded on every creation, including recreation, with "2" when already
        // applied and "1" otherwise.
        AcTraceManager.getInstance().upload(getSourceInfo(), AccountLogoutTrace.exitProtectDialog(mViewModel.getFromId(), isApplyQuitGuardianProcess ? "2" : "1"));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        COUIAlertDialogBuilder builder = AcCommonDialogHelper.warningDialogBuilder(getContext(), false);
        builder.setCancelable(false);
        // Both variants attach this fragment as the positive listener, so onClick below only
        // handles the positive button.
        if (isApplyQuitGuardianProcess) {
            builder.setTitle(R.string.ac_string_userinfo_user_settings_user_logout_lable)
                    .setMessage(R.string.ac_string_protect_sended_message)
                    .setPositiveButton(R.string.ac_string_protect_resend, this);
        } else {
            builder.setTitle(R.string.ac_string_protect_apply_logout_account)
                    .setMessage(R.string.ac_string_protect_need_apply_message)
                    .setPositiveButton(R.string.ac_string_protect_apply_logout, this);
        }
        return builder.setNegativeButton(
                R.string.ac_string_ui_cancel,
                        (dialog, which) -> {
                            // The third argument "1" marks the negative button; the positive path
                            // in onClick reports "2".
                            AcTraceManager.getInstance().upload(getSourceInfo(), AccountLogoutTrace.exitProtectDialogBtn(mViewModel.getFromId(),
                                    isApplyQuitGuardianProcess ? "2" :
                                            "1", "1"));
                            dialog.dismiss();
                        })
                .setCancelable(false).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A tap while a request is still outstanding gets a frequency toast and sends nothing.
        if (isLoading) {
            CustomToast.showToast(requireContext(), R.string.ac_string_protect_operate_frequency);
            return;
        }
        // The flag is set before the request starts, so a second tap that arrives before the reply
        // is rejected above.
        isLoading = true;
        AcTraceManager.getInstance().upload(getSourceInfo(), AccountLogoutTrace.exitProtectDialogBtn(mViewModel.getFromId(),
                isApplyQuitGuardianProcess ? "2" : "1", "2"));
        AcTraceManager.getInstance().upload(getSourceInfo(), AccountLogoutTrace.protectRemoveStart());
        // The observer is tied to the activity's lifecycle. Each response resets loading,
        // dismisses the dialog, and uploads the result trace. Success gives a toast chosen by the
        // apply flag; failure shows the server's error message.
        final Context context = requireContext();
        // Context and source info are captured now because the callback dismisses this fragment,
        // after which requireContext would throw.
        final AcSourceInfo sourceInfo = getSourceInfo();
        mViewModel.requestRemoveProtectApply(sourceInfo).observe(requireActivity(), acNetResponse -> {
            isLoading = false;
            dismiss();
            // The numeric code is turned into a string for the trace, so code 0 becomes "0"; the
            // status is "success" or "fail" according to isSuccess.
            AcTraceManager.getInstance().upload(sourceInfo, AccountLogoutTrace.protectRemoveResult("" + acNetResponse.getCode(),
                    acNetResponse.getErrorMessage(), acNetResponse.isSuccess() ? "success" : "fail"));
            if (acNetResponse.isSuccess()) {
                // On success the toast wording follows the variant: a resend confirmation when
                // already applied, an apply confirmation otherwise.
                if (isApplyQuitGuardianProcess) {
                    CustomToast.showToast(context, R.string.ac_string_protect_resend_toast);
                } else {
                    CustomToast.showToast(context, R.string.ac_string_protect_apply_toast);
                }
            } else {
                // On failure the response's error message is shown as it is.
                CustomToast.showToast(context, acNetResponse.getErrorMessage());
            }
        });

    }

    @Override
    public AcSourceInfo getSourceInfo() {
        // The source info is rebuilt from the fragment on every call.
        return FragmentSourceInfoHelper.fromFragment(this);
    }
}
