/*
 * Email login/register entry built on LoginRegisterBaseConfig, supplying only its supported valid
 * types and its main fragment.
 */
package com.jalrovik.loginregister;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.login.fragment.AccountVerifyLoginChildFragment;

/**
 * The email entry supports verification code only, and every requested type opens
 * AccountVerifyLoginChildFragment whatever s holds.
 */
public final class EmailLoginRegisterConfig extends LoginRegisterBaseConfig {
    /**
     * The base class branches on i: 0 gives the email icon, text and type id, and any other value
     * gives the phone ones.
     */
    public EmailLoginRegisterConfig(int i) {
        super(i);
    }

    @Override
    public final LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return new LocalSupportValidTypeConfig(true, new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType()});
    }

    @Override
    public final Class<? extends Fragment> getMainFragment(final String s) {
        return AccountVerifyLoginChildFragment.class;
    }
}
