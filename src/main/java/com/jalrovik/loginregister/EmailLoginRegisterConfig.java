package com.jalrovik.loginregister;

import androidx.fragment.app.Fragment;

import com.jalrovik.loginfallback.LoginFallbackFragment;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

/**
 * The email entry supports verification code only, and every requested type opens
 * LoginFallbackFragment whatever s holds.
 */
public final class EmailLoginRegisterConfig extends LoginRegisterBaseConfig {
    public EmailLoginRegisterConfig(int i) {
        super(i);
    }

    @Override
    public final LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return new LocalSupportValidTypeConfig(true, new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType()});
    }

    @Override
    public final Class<? extends Fragment> getMainFragment(final String s) {
        return LoginFallbackFragment.class;
    }
}
