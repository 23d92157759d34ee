package com.jalrovik.safeverify;

import android.text.TextUtils;
import android.view.View;

import com.jalrovik.findphone2.OldTokenLiveDataProvider;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.transfer.TaskDispatcher;
import com.oplus.account.R;

/**
 * The validate button of {@link SafeValidateSmsCodeFragment}: an empty code or one of the wrong
 * length shows a hint; else, unless a request is loading, the code is sent for validation with
 * the current token, and TaskDispatcher hands the result to the fragment's host.
 */
public final class ValidateButtonClickListener implements View.OnClickListener {
    private final SafeValidateSmsCodeFragment fragment;

    public ValidateButtonClickListener(SafeValidateSmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String code = fragment.inputView.getInputEditText();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showToast(fragment.getContext(), fragment.getString(R.string.ac_string_diff_activity_register_smscode_empty));
            return;
        }
        if (code.length() != fragment.codeLength) {
            ToastHelper.showToast(fragment.getContext(), fragment.getString(R.string.ac_string_diff_activity_register_smscode_tips));
            return;
        }
        if (fragment.activityCallback.isLoading()) {
            return;
        }
        fragment.activityCallback.showLoading();
        TaskDispatcher callback = new TaskDispatcher(19, fragment);
        OldTokenLiveDataProvider.getOldTokenLiveData().observe(fragment.getViewLifecycleOwner(), token ->
                fragment.delegate.validateCode(fragment.processToken, fragment.currentDetail.operateType, code, callback, token,
                        fragment.getSourceInfo().getPackageName()));
    }
}
