/*
 * Configures a login screen that offers only verification-code sign-in. Whatever valid type is
 * asked for, it returns the verify-code child fragment. Its locally supported type list holds just
 * the verification-code type.
 */
package com.jalrovik.loginconfig2;

import androidx.fragment.app.Fragment;

import com.jalrovik.loginregister.LoginRegisterBaseConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.login.fragment.AccountVerifyLoginChildFragment;

public final class CodeOnlyLoginConfig extends LoginRegisterBaseConfig {
    public CodeOnlyLoginConfig(int type) {
        super(type);
    }

    @Override // com.jalrovik.loginregister.LoginRegisterBaseConfig
    public final Class<? extends Fragment> getMainFragment(String validType) {
        // The validType argument is ignored, so even a password type maps to the code-login
        // fragment.
        return AccountVerifyLoginChildFragment.class;
    }

    @Override // com.jalrovik.loginregister.LoginRegisterBaseConfig
    public final LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return new LocalSupportValidTypeConfig(true, new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType()});
    }
}
