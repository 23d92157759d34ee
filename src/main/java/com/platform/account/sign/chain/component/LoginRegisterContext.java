package com.platform.account.sign.chain.component;

import androidx.fragment.app.Fragment;

/**
 * What the steps of the sign-in/register chain run in: the fragment that started the chain.
 */
public class LoginRegisterContext {
    private final Fragment fragment;

    public LoginRegisterContext(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
