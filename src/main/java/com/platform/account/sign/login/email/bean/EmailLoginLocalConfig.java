package com.platform.account.sign.login.email.bean;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.R;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.login.fragment.AccountPwdLoginChildFragment;
import com.platform.account.sign.login.fragment.AccountVerifyLoginChildFragment;

/**
 * Sign-in with an email address: the password page for the password type, the code page for any
 * other valid type.
 */
public class EmailLoginLocalConfig extends EmailBaseLoginRegisterLocalConfig {

    @Override
    public Class<? extends Fragment> getMainFragment(String validType) {
        return LoginRegisterValidType.PASSWORD.getType().equals(validType)
                ? AccountPwdLoginChildFragment.class : AccountVerifyLoginChildFragment.class;
    }

    /** Both the code and the password are checked against what the server offers. */
    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return new LocalSupportValidTypeConfig(true, new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType(),
                LoginRegisterValidType.PASSWORD.getType()});
    }

    @Override
    public int getValidTypeText(String validType) {
        return LoginRegisterValidType.PASSWORD.getType().equals(validType)
                ? R.string.ac_string_com_refresh_token_pwd_login : R.string.ac_string_ui_verify_login;
    }
}
