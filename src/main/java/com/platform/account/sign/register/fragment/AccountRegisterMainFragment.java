package com.platform.account.sign.register.fragment;

import com.platform.account.sign.common.BaseLoginRegisterMainFragment;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;

/**
 * The main content of the register page: the ways in of the register configuration.
 */
public class AccountRegisterMainFragment extends BaseLoginRegisterMainFragment {
    @Override
    protected LoginRegisterConfigViewModel createConfigViewModel() {
        return LoginRegisterConfigViewModel.createByRegister(requireActivity());
    }
}
