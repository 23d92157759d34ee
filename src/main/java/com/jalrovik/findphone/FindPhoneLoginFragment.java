/*
 * Login fragment for the find-phone login type. It supplies the fragment name, the FIND_PHONE type
 * string and a FindPhoneLoginViewModel to AbstractLoginFragment.
 */
package com.jalrovik.findphone;

import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.findphonelogin.FindPhoneLoginViewModel;
import com.jalrovik.login.AbstractLoginFragment;
import com.jalrovik.loginmodel.LoginViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

public class FindPhoneLoginFragment extends AbstractLoginFragment {

    @Override
    public final String getFragmentName() {
        return "AccountFindPhoneLoginFragment";
    }

    @Override
    public final String getLoginType() {
        return LoginRegisterTypeId.FIND_PHONE.getType();
    }

    @Override
    public final LoginViewModel createViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the view model
        // survives configuration changes.
        return ViewModelProviders.of(this).get(FindPhoneLoginViewModel.class);
    }

}
