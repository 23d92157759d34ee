package com.jalrovik.preference;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Base of the settings lists: the preferences are built in code by {@link #initPreferences()}.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    public abstract void initPreferences();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        initPreferences();
    }
}
