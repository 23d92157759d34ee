/*
 * Holds the password change activity and passes each verification event to that activity's static
 * handler together with the activity.
 */
package com.jalrovik.verify;

import com.platform.account.base.interfaces.Callback;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.userinfo.ui.modifypwd.AcModifyPasswordActivity;

/** Hands the forgot-password verification's result back to the password change screen. */
public final class ModifyPasswordVerifyCallback implements Callback<UserLoginVerityEvent> {
    private final AcModifyPasswordActivity activity;

    public ModifyPasswordVerifyCallback(AcModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(UserLoginVerityEvent event) {
        // The handler is static, so the activity must be passed in as the target.
        AcModifyPasswordActivity.handleLoginVerityEvent(activity, event);
    }
}
