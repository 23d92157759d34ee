/*
 * Configures a login screen that offers both password and verification-code sign-in. The
 * valid-type string picks both the child fragment and the label resource. Only an exact match on
 * the password type selects the password variant, and every other value falls to code login.
 */
package com.jalrovik.loginconfig2;

import androidx.fragment.app.Fragment;

import com.jalrovik.loginregister.LoginRegisterBaseConfig;
import com.oplus.account.R;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.login.fragment.AccountPwdLoginChildFragment;
import com.platform.account.sign.login.fragment.AccountVerifyLoginChildFragment;

public final class PasswordAndCodeLoginConfig extends LoginRegisterBaseConfig {
    public PasswordAndCodeLoginConfig(int type) {
        super(type);
    }

    @Override // com.jalrovik.loginregister.LoginRegisterBaseConfig
    public final Class<? extends Fragment> getMainFragment(String validType) {
        // validType must not be null, because equals is called on it. Any other value, including
        // an unknown one, yields the verify-code fragment.
        return validType.equals(LoginRegisterValidType.PASSWORD.getType()) ? AccountPwdLoginChildFragment.class : AccountVerifyLoginChildFragment.class;
    }

    @Override // com.jalrovik.loginregister.LoginRegisterBaseConfig
    public final LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        // Verification code comes first in the supported-types array, followed by password.
        return new LocalSupportValidTypeConfig(true, new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType(), LoginRegisterValidType.PASSWORD.getType()});
    }

    @Override // com.jalrovik.loginregister.LoginRegisterBaseConfig
    public final int getValidTypeText(String validType) {
        return validType.equals(LoginRegisterValidType.PASSWORD.getType()) ? R.string.ac_string_com_refresh_token_pwd_login : R.string.ac_string_ui_verify_login;
    }
}
