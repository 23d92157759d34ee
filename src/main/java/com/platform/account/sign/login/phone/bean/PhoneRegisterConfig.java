package com.platform.account.sign.login.phone.bean;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.register.fragment.AccountVerifyRegisterFragment;

/**
 * Registering with a phone number: the register code page; a phone registers by its code only.
 */
public class PhoneRegisterConfig extends PhoneBaseLoginRegisterLocalConfig {

    @Override
    public Class<? extends Fragment> getMainFragment(String validType) {
        return AccountVerifyRegisterFragment.class;
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return new LocalSupportValidTypeConfig(true, new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType()});
    }
}
