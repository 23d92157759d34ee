package com.platform.account.sign.login.email.bean;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.register.fragment.AccountVerifyRegisterFragment;

/**
 * Registering with an email address: the register code page; an email registers by its code only.
 */
public class EmailRegisterLocalConfig extends EmailBaseLoginRegisterLocalConfig {

    @Override
    public Class<? extends Fragment> getMainFragment(String validType) {
        return AccountVerifyRegisterFragment.class;
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return new LocalSupportValidTypeConfig(true, new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType()});
    }
}
