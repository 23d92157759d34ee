package com.platform.account.sign.common.fragment;

import com.platform.account.sign.common.BaseLoginRegisterMainFragment;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;

/**
 * The main content of the sign-in page: the ways in of the sign-in configuration.
 */
public class AccountLoginMainFragment extends BaseLoginRegisterMainFragment {
    @Override
    protected LoginRegisterConfigViewModel createConfigViewModel() {
        return LoginRegisterConfigViewModel.createByLogin(requireActivity());
    }
}
