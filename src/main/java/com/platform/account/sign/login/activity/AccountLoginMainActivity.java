/*
 * Provides the main login page's setup to the shared sign-in base activity: the fragment class to
 * host, the page name and the component list.
 */
package com.platform.account.sign.login.activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.platform.account.sign.common.fragment.AccountLoginMainFragment;
import com.jalrovik.page.PageComponent;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;

import java.util.List;

/**
 * Login main page
 */
public class AccountLoginMainActivity extends AccountSignInBaseActivity {
    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return AccountLoginMainFragment.class;
    }

    @Override
    public final String getPageName() {
        return "LG";
    }

    @Override
    @Nullable
    public final List<PageComponent> getPageComponents() {
        // Returns null rather than an empty list, which the @Nullable mark allows, so callers must
        // handle null.
        return null;
    }
}
