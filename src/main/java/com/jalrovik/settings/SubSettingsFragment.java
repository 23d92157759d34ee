package com.jalrovik.settings;

/** The sub page that a settings preference opens. */
public class SubSettingsFragment extends BaseFragment {
}
