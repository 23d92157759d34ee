package com.jalrovik.account.callback;

import android.window.OnBackInvokedCallback;

/**
 * Back handler of the user centre from API 36 on (OnBackInvokedDispatcher); it handles back as
 * BackPressedCallback does below that level.
 */
public final class UserCenterFragmentCallback implements OnBackInvokedCallback {
    public final UserCenterFragment fragment;

    public UserCenterFragmentCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackInvoked() {
        new BackPressedCallback(fragment).handleOnBackPressed();
    }
}
