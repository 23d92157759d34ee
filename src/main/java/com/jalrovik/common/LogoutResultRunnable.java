package com.jalrovik.common;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.toast.ToastHelper;
import com.platform.account.sign.logout.fragment.AcLogoutBaseFragment;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * On the main thread, the logout request's answer reaches its page (kind 1): a signed-out account
 * closes the logout screen; a failure shows the server's message and lets the user try again.
 */
public final class LogoutResultRunnable implements Runnable {
    public final int kind;
    public final AcLogoutBaseFragment fragment;
    public final AcNetResponse response;

    public LogoutResultRunnable(int kind, AcLogoutBaseFragment fragment, AcNetResponse response) {
        this.kind = kind;
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || !fragment.isAdded()) {
            return;
        }
        if (response.isSuccess()) {
            activity.finish();
        } else {
            ToastHelper.showText(activity, response.getErrorMessage());
            fragment.setViewClickable(true);
        }
    }
}
