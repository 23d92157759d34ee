/*
 * Handles back presses below API 36, where UserCenterFragment registers it in onAttach. If the
 * fragment is attached, it logs whether the activity is embedded, sends the task to the back when
 * it is, and then finishes the activity.
 */
package com.jalrovik.account.callback;

import androidx.activity.OnBackPressedCallback;
import com.jalrovik.display.ActivityUtils;
import com.jalrovik.log.Logger2;

public final class BackPressedCallback extends OnBackPressedCallback {
    public final UserCenterFragment fragment;

    public BackPressedCallback(UserCenterFragment userCenterFragment) {
        // Passing true enables the callback at once, so it intercepts back presses as soon as it
        // is added.
        super(true);
        this.fragment = userCenterFragment;
    }

    @Override
    public final void handleOnBackPressed() {
        UserCenterFragment userCenterFragment = this.fragment;
        // A detached fragment ignores the press, because requireActivity would throw.
        if (userCenterFragment.isAdded()) {
            boolean booleanExtra = userCenterFragment.requireActivity().getIntent().getBooleanExtra("settings:oplus_from_main_page", false);
            boolean d = ActivityUtils.isActivityEmbedded(userCenterFragment.requireActivity());
            Logger2.info("AcUserCenterFragment", "fromSettingPage=" + booleanExtra + ",isActivityEmbedded=" + d);
            if (d) {
                userCenterFragment.requireActivity().moveTaskToBack(true);
            }
            userCenterFragment.requireActivity().finish();
        }
    }
}
