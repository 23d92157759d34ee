package com.jalrovik.callbacks;

import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;

/** The remind step's answer channel: the step and the callback its result goes to. */
public final class LogoutRemindCallback implements AcLogoutRemindFragment.RemindCallback {
    public final Object step;
    public final Object callback;

    public LogoutRemindCallback(Object step, Object callback) {
        this.step = step;
        this.callback = callback;
    }
}
