package com.platform.account.base.ui;

import androidx.preference.PreferenceFragmentCompat;

import com.platform.account.base.data.AcSourceInfo;

/**
 * Base of the preference lists of the account pages.
 */
public abstract class AcBasePreferencePercentFragment extends PreferenceFragmentCompat {

    public AcSourceInfo getSourceInfo() {
        return AcSourceInfo.getByActivity(requireActivity());
    }
}
