/*
 * Phone login/register entry offering verification code and password. Its fragment and label
 * choices compare s with the PASSWORD type and fall back to the verification-code ones for
 * anything else.
 */
package com.jalrovik.loginregister;

import androidx.fragment.app.Fragment;

import com.oplus.account.R;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.login.fragment.AccountPwdLoginChildFragment;
import com.platform.account.sign.login.fragment.AccountVerifyLoginChildFragment;

public final class PhoneLoginRegisterConfig extends LoginRegisterBaseConfig {
    public PhoneLoginRegisterConfig(int i) {
        super(i);
    }

    @Override
    public final LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return new LocalSupportValidTypeConfig(true, new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType(), LoginRegisterValidType.PASSWORD.getType()});
    }

    @Override
    public final Class<? extends Fragment> getMainFragment(final String s) {
        // s must not be null because equals is called on it; PASSWORD opens the password fragment,
        // while VERIFICATIONCODE or any unknown value opens the verification one.
        if (s.equals(LoginRegisterValidType.PASSWORD.getType())) {
            return AccountPwdLoginChildFragment.class;
        }
        return AccountVerifyLoginChildFragment.class;
    }

    /**
     * Replaces the base class's hook call with a fixed label per type, using the same PASSWORD
     * test.
     */
    @Override
    public final int getValidTypeText(final String s) {
        if (s.equals(LoginRegisterValidType.PASSWORD.getType())) {
            return R.string.ac_string_com_refresh_token_pwd_login;
        }
        return R.string.ac_string_ui_verify_login;
    }
}
