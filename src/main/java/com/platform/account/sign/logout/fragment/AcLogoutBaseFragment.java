/*
 * Base for the logout pages. onCreate binds each fragment to the activity-scoped
 * AcLogoutViewModel, so every page in one activity shares that instance. Each subclass decides how
 * setViewClickable locks its buttons.
 */
package com.platform.account.sign.logout.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.settings.BaseFragment;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;

public abstract class AcLogoutBaseFragment extends BaseFragment {

    protected static final int MIN_CLICK_DELAY_TIME = 1000;

    protected AcLogoutViewModel mViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(requireActivity()).get(AcLogoutViewModel.class);
        mViewModel.setSourceInfo(this, getSourceInfo());
    }

    public abstract void setViewClickable(boolean clicked);
}
