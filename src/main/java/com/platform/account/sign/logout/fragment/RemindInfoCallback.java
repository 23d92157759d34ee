package com.platform.account.sign.logout.fragment;

/** Carries the remind info answer back to the remind list that asked for it. */
public final class RemindInfoCallback {
    public final AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment fragment;

    public RemindInfoCallback(AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment fragment) {
        this.fragment = fragment;
    }
}
