/*
 * Ticket account login page that reuses the password login base with the SSOID login type, its own
 * page name and a TicketLoginViewModel.
 */
package com.jalrovik.login;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.loginmodel.LoginViewModel;
import com.jalrovik.loginmodel.TicketLoginViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

/**
 * 票据账号登录
 */
public class LoginTicketFragment extends AbstractLoginFragment {
    @Override
    public final String getLoginType() {
        return LoginRegisterTypeId.SSOID.getType();
    }

    @NonNull
    @Override
    public final String getFragmentName() {
        return "AcLoginTicketAccountLoginFragment";
    }

    @Override
    public final LoginViewModel createViewModel() {
        // Scoped to this fragment, so a recreated fragment after a configuration change gets the
        // same model.
        return ViewModelProviders.of(this).get(TicketLoginViewModel.class);
    }
}
