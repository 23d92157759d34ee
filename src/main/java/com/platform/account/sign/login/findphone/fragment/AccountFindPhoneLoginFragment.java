/*
 * Reuses the ssoid password login page and plugs in the find-phone pieces: its own view model, the
 * FIND_PHONE type id and its log tag.
 */
package com.platform.account.sign.login.findphone.fragment;

import androidx.lifecycle.ViewModelProviders;

import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.findphone.viewmodel.FindPhoneViewModel;
import com.platform.account.sign.login.ssoid.fragment.AccountBaseSsoIdLoginFragment;
import com.platform.account.sign.login.ssoid.viewmodel.BaseSsoIdViewModel;

/**
 * Password sign-in into the account the find-phone app is bound to.
 */
public class AccountFindPhoneLoginFragment extends AccountBaseSsoIdLoginFragment {

    @Override
    protected BaseSsoIdViewModel getBaseSsoIdViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it lives and is
        // cleared with this page rather than with the activity.
        return ViewModelProviders.of(this).get(FindPhoneViewModel.class);
    }

    @Override
    public String getLoginRegisterTypeId() {
        return LoginRegisterTypeId.FIND_PHONE.getType();
    }

    @Override
    protected String getLogTag() {
        return "AccountFindPhoneLoginFragment";
    }
}
