package com.jalrovik.dispatch;

import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.logout.CloudTipsStep;
import com.jalrovik.logout.dialog.CloudDataSelectController;
import com.jalrovik.session.LogoutContext;

/**
 * The host of the exit cloud data dialog: the step that showed it (first), the logout's shared
 * context (second) and the callback that takes the user's choice on to the next step (third).
 */
public final class CloudTipsCallback implements CloudDataSelectController.Host {
    public final CloudTipsStep first;
    public final LogoutContext second;
    public final LogoutCallback third;

    public CloudTipsCallback(CloudTipsStep step, LogoutContext logoutContext, LogoutCallback callback) {
        this.first = step;
        this.second = logoutContext;
        this.third = callback;
    }
}
