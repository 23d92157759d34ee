package com.platform.account.base.ui;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.platform.account.base.data.AcSourceInfo;

/**
 * Base of the preference lists of the account pages.
 */
public abstract class AcBasePreferencePercentFragment extends PreferenceFragmentCompat {

    /** The pages add their rows in code, to the empty screen made here. */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(requireContext()));
    }

    public AcSourceInfo getSourceInfo() {
        return AcSourceInfo.getByActivity(requireActivity());
    }
}
