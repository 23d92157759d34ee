package com.jalrovik.modify;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.edittext.COUIInputView;
import com.jalrovik.callback4.ResultDispatcher;
import com.jalrovik.dialog.LoadingDialogBuilder;
import com.jalrovik.userinfo.UserInfoViewModel;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.AcUserInfoManager;
import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;

/**
 * The panel of the user info page that edits the account's full name: a first-name and a last-name
 * input (the last name hidden for a "CN" account), filled from the stored user info
 * (callback.ResultDispatcher kind 10), whose names are sent to the server on save (the answer goes to
 * callback4.ResultDispatcher kind 10). Closing the panel closes the page.
 */
public class ModifyFullNameFragment extends ModifyPanelFragment {
    public COUIInputView nameInput;
    /** The first-name input: nameInput itself. */
    public COUIInputView firstNameLayout;
    public COUIInputView lastNameLayout;
    /** Set from the stored user's country: a "CN" account has one real-name field. */
    public boolean isChinaRegion;
    public String fullName = "";
    /** The progress dialog shown while the name is saved; the answer cancels it. */
    public AlertDialog task;
    public UserInfoViewModel userInfoViewModel;
    public AcSourceInfo sourceInfo;

    @Override
    public void initView(View view) {
        userInfoViewModel = new ViewModelProvider(requireActivity()).get(UserInfoViewModel.class);
        sourceInfo = getSourceInfo();
        nameInput = new COUIInputView(requireContext());
        nameInput.getEditText().setHint(R.string.ac_string_userinfo_user_modify_fullname_hint_first_name);
        firstNameLayout = nameInput;
        lastNameLayout = new COUIInputView(requireContext());
        ((ViewGroup) view.findViewById(getContentResId())).addView(nameInput);
        ((ViewGroup) view.findViewById(getContentResId())).addView(lastNameLayout);
        addButton(R.string.ac_string_userinfo_save, v -> save());
        new SettingUserInfoViewModel().queryLocalUserInfo().observe(this, new com.jalrovik.callback.ResultDispatcher(10, this));
    }

    private void save() {
        String name = nameInput.getEditText().getText().toString().trim();
        String lastName = isChinaRegion ? "" : lastNameLayout.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(name) || (name + lastName).equals(fullName)) {
            dismiss();
            return;
        }
        task = new LoadingDialogBuilder(requireContext(), getString(R.string.ac_string_userinfo_progress_title_save)).show();
        AcSourceInfo sourceInfo = getSourceInfo();
        new ComputableLiveData<AcNetResponse<?, ?>>() {
            @Override
            protected AcNetResponse<?, ?> compute() {
                return AcUserInfoManager.getInstance().updateUserFullName(name, lastName, sourceInfo);
            }
        }.getLiveData().observe(this, new ResultDispatcher(10, this));
    }
}
