/*
 * Re-login page after a token becomes invalid, built on the password login base with the SSOID
 * login type, its own page name and a TokenInvalidViewModel.
 */
package com.jalrovik.login;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.loginmodel.LoginViewModel;
import com.jalrovik.loginmodel.TokenInvalidViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

/**
 * 令牌失效后的重新登录页面
 */
public class TokenInvalidLoginFragment extends AbstractLoginFragment {
    @Override
    public final String getLoginType() {
        // Same type as the ticket login page; only the page name and the view model differ.
        return LoginRegisterTypeId.SSOID.getType();
    }

    @NonNull
    @Override
    public final String getFragmentName() {
        return "TokenInvalidLoginFragment";
    }

    @Override
    public final LoginViewModel createViewModel() {
        return ViewModelProviders.of(this).get(TokenInvalidViewModel.class);
    }
}
