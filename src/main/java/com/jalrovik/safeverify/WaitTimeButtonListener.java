package com.jalrovik.safeverify;

import android.view.View;

import com.jalrovik.account.login.LoginHelper;
import com.jalrovik.callback2.ResultCallback;
import com.jalrovik.findphone2.OldTokenLiveDataProvider;

/**
 * The resend button of {@link SafeValidateSmsCodeFragment}: unless a request is loading, asks for
 * a new code with the current token, as the fragment does when it opens.
 */
public final class WaitTimeButtonListener implements View.OnClickListener {
    private final SafeValidateSmsCodeFragment fragment;

    public WaitTimeButtonListener(SafeValidateSmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.activityCallback.isLoading()) {
            return;
        }
        LoginHelper helper = new LoginHelper(15, fragment);
        OldTokenLiveDataProvider.getOldTokenLiveData().observe(fragment.getViewLifecycleOwner(), new ResultCallback(5, fragment, helper));
    }
}
