/*
 * Register entry page: gives the shared sign-in base activity the register main fragment and the
 * page name RG.
 */
package com.platform.account.sign.register.activity;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.register.fragment.AccountRegisterMainFragment;

/**
 * Register main page
 */
public class AccountRegisterMainActivity extends AccountSignInBaseActivity {
    /**
     * Final, so subclasses cannot swap the hosted fragment.
     */
    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return AccountRegisterMainFragment.class;
    }

    @Override
    public final String getPageName() {
        return "RG";
    }
}
