package com.jalrovik.modify;

import android.view.View;

import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.userinfo.manager.AcUserInfoManager;

/**
 * The panel of the user info page that sets the gender: female ("0") or male ("1"); argument
 * "gender" is the current one, which needs no request.
 */
public class ModifyGenderFragment extends ModifyPanelFragment {

    @Override
    public void initView(View view) {
        addButton(R.string.ac_string_userinfo_activity_user_profile_usertab_female, v -> save("0"));
        addButton(R.string.ac_string_userinfo_activity_user_profile_usertab_male, v -> save("1"));
    }

    private void save(String sex) {
        if (sex.equals(requireArguments().getString("gender"))) {
            dismiss();
            return;
        }
        AcSourceInfo sourceInfo = getSourceInfo();
        saveAndClose(() -> AcUserInfoManager.getInstance().updateUserSex(sex, sourceInfo));
    }
}
