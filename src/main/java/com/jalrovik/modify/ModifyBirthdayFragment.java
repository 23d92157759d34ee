package com.jalrovik.modify;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.userinfo.manager.AcUserInfoManager;

import java.util.Locale;

/**
 * The panel of the user info page that sets the birthday (yyyy-MM-dd); argument "birthday" is the
 * current one, shown first when it parses.
 */
public class ModifyBirthdayFragment extends ModifyPanelFragment {
    private DatePicker datePicker;

    @Override
    public void initView(View view) {
        datePicker = new DatePicker(requireContext());
        datePicker.setMaxDate(System.currentTimeMillis());
        String[] current = String.valueOf(requireArguments().getString("birthday")).split("-");
        try {
            datePicker.updateDate(Integer.parseInt(current[0]), Integer.parseInt(current[1]) - 1, Integer.parseInt(current[2]));
        } catch (RuntimeException e) {
            // no birthday yet: the picker starts at today
        }
        ((ViewGroup) view.findViewById(getContentResId())).addView(datePicker);
        addButton(R.string.ac_string_userinfo_save, v -> save());
    }

    public void save() {
        String birthday = String.format(Locale.US, "%04d-%02d-%02d",
                datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        if (birthday.equals(requireArguments().getString("birthday"))) {
            dismiss();
            return;
        }
        AcSourceInfo sourceInfo = getSourceInfo();
        saveAndClose(() -> AcUserInfoManager.getInstance().updateUserBirthday(birthday, sourceInfo));
    }
}
