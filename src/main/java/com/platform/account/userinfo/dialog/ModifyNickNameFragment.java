/*
 * Shows a one-field dialog for editing the user's nickname, inside an activity that finishes
 * whenever the dialog is cancelled. onCreateDialog builds the dialog and fills the field from the
 * activity-scoped view model's stored nickname. Tapping save runs setNickName, which checks the
 * text, sends a changed name through the view model and handles the server response. On success it
 * sends a change notification and a toast. A cross-user error switches to a separate
 * acknowledgement dialog, and other errors show the server message. mOldNickName, set by the
 * observer, is what the entered text is compared against.
 */
package com.platform.account.userinfo.dialog;

import com.platform.account.base.constant.CodeConstant;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.edittext.COUIInputView;
import com.platform.account.BaseAccountUserinfoDialogFragment;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.UserInfoChangeNotifyUtils;
import com.platform.account.userinfo.viewmodel.ModifyNickNameViewModel;

import java.util.regex.Pattern;

public class ModifyNickNameFragment extends BaseAccountUserinfoDialogFragment {

    public static final String TAG = "ModifyNickNameFragment";
    private static final String LANGUAGE_TAG_ZH = "zh-CN";
    private static final String LANGUAGE_TAG_TW = "zh-TW";
    // 输入文本库
    private COUIInputView mInputView;
    // viewModel
    private ModifyNickNameViewModel mModifyNickNameViewModel;
    /**
     * Kept so the save flow and its error path can later hide or cancel the same dialog.
     */
    private AlertDialog mAlertDialog;
    /**
     * Starts empty, so before the stored nickname arrives any non-empty input counts as a change.
     */
    private String mOldNickName = "";

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Any cancel of the dialog, whether by the cancel button, back, or the save flow, also
        // closes the host activity.
        requireActivity().finish();
    }

    /**
     * 检查editText的text
     *
     * @param nickName 要被检查的text
     * @return true if 通过校验, false otherwise
     */
    private boolean checkInput(String nickName) {
        // Empty text shows a toast, puts focus back in the field and fails the check.
        if (TextUtils.isEmpty(nickName)) {
            CustomToast.showToast(getActivity(), R.string.ac_string_userinfo_user_profile_modify_error_empty_formatargs_account);
            mInputView.requestFocus();
            return false;
        }
        // The keyboard is hidden as soon as the text is non-empty, even if the pure-digit check
        // rejects it next.
        KeyboardUtils.hideSoftKeyboard(mInputView);
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, not the fragment, so the instance is shared with the activity;
        // it must exist before onCreateDialog, which the lifecycle order ensures.
        mModifyNickNameViewModel = ViewModelProviders.of(requireActivity()).get(ModifyNickNameViewModel.class);
    }

    /**
     * 检查用户名是不是纯数字
     *
     * @param input 输入文本
     */
    private boolean checkUserNameAvail(String input) {
        // Only all-digit text of 1 to 12 characters matches: "123456" is rejected, while "abc123"
        // or a 13-digit string passes.
        Pattern p = Pattern.compile("^[0-9]{1,12}$");
        if (input != null && p.matcher(input).find()) {
            mInputView.requestFocus();
            CustomToast.showToast(requireActivity(), R.string.ac_string_userinfo_activity_register_username_pure_no_error);
            return false;
        }
        return true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        COUIAlertDialogBuilder alertDialogBuilder = new COUIAlertDialogBuilder(requireActivity(), R.style
                .AcStyleUserinfoAlertDialogSingleEdit);
        alertDialogBuilder.setTitle(R.string.ac_string_userinfo_user_setting_nickname_unset2);
        alertDialogBuilder.setMessage(getMessage());
        // A null listener here, with the real one attached to the button after show, keeps a tap
        // on save from dismissing the dialog automatically.
        alertDialogBuilder.setPositiveButton(R.string.ac_string_userinfo_save, null);
        alertDialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, (dialog, which) -> dialog.cancel());
        mAlertDialog = alertDialogBuilder.show();
        mInputView = (COUIInputView) mAlertDialog.findViewById(R.id.ac_nx_input);
        // Observed with the activity's lifecycle; each emission overwrites mOldNickName and resets
        // the field text.
        mModifyNickNameViewModel.queryLocalUserNickName().observe(requireActivity(), new Observer<String>() {
            @Override
            public void onChanged(String pNickName) {
                mOldNickName = pNickName;
                // The 18-character filter is set before setText, so a longer stored name is cut to
                // 18 in the field.
                mInputView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                mInputView.getEditText().setText(mOldNickName);
                mInputView.requestFocus();
                mInputView.getEditText().setFastDeletable(true);
                mInputView.getEditText().updateDeletableStatus(true);
            }
        });
        // 默认弹出软键盘
        Window window = mAlertDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // getButton only returns the button after show, so this must follow the show call.
        mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> setNickName());
        return mAlertDialog;
    }

    private String getMessage() {
        // When DeviceUtil.isExp() is true, zh-CN and zh-TW get the short hint and every other
        // language gets the short1 variant; otherwise the full hint is used.
        if (DeviceUtil.isExp()) {
            String lang = DeviceUtil.getLanguageTag(getContext());
            if (!LANGUAGE_TAG_TW.equalsIgnoreCase(lang) &&
                    !LANGUAGE_TAG_ZH.equalsIgnoreCase(lang)) {
                return getString(R.string.ac_string_userinfo_user_profile_modify_account_hint_short1);
            }
            return getString(R.string.ac_string_userinfo_user_profile_modify_account_hint_short);
        }
        return getString(R.string.ac_string_userinfo_user_profile_modify_account_hint);
    }

    /**
     * 设置用户昵称
     */
    private void setNickName() {
        String nickNameStr = mInputView.getEditText().getText().toString();
        // Short-circuit order means the pure-digit message only appears for non-empty text.
        boolean inputValid = checkInput(nickNameStr) && checkUserNameAvail(nickNameStr);
        // Only valid text that differs from the stored nickname reaches the server; valid but
        // unchanged text just closes the dialog below.
        if (inputValid && !TextUtils.equals(mOldNickName, nickNameStr)) {
            mModifyNickNameViewModel.updateUserNickNameFromServer(nickNameStr, getSourceInfo())
                    .observe(this, (AcNetResponse response) -> {
                        if (response.isSuccess()) {
                            UserInfoChangeNotifyUtils.notifyUserInfoChange(requireActivity(), mOldNickName, nickNameStr);
                            CustomToast.showToast(requireActivity(), R.string.ac_string_userinfo_tips_user_modify_profile_success);
                        } else {
                            if (response.getCode() == CodeConstant.CROSS_USER_CODE && !TextUtils.isEmpty(response.getError().getMessage())) {
                                // Hidden rather than cancelled, so the activity stays open behind
                                // the acknowledgement dialog.
                                mAlertDialog.hide();
                                // Removes a "[<code>]" prefix built from the response code, so the
                                // title shows only the message text.
                                String message = response.getError().getMessage().replace("[" + response.getCode() + "]", "");
                                COUIAlertDialogBuilder alertDialogBuilder = new COUIAlertDialogBuilder(requireActivity())
                                        .setTitle(message).setPositiveButton(R.string.ac_string_ui_know, (dialog, which) -> {
                                            dialog.dismiss();
                                            mAlertDialog.cancel();
                                        });
                                // The acknowledgement cannot be dismissed by back or an outside
                                // tap; its button cancels the hidden dialog, which then finishes
                                // the activity.
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder.show();
                                return;
                            }
                            CustomToast.showToast(requireActivity(), response.getError().getMessage());
                            AccountLogUtil.i(TAG, "load mUserExtraInfo error" + response.getCode() + response.getError().getMessage());
                        }
                        // Success and ordinary errors both end here, closing the dialog and so the
                        // activity.
                        mAlertDialog.cancel();
                    });
        } else if (inputValid) {
            mAlertDialog.cancel();
        }
    }

}
