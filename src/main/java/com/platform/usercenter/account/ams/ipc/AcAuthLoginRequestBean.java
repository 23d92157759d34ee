package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

import com.platform.usercenter.account.ams.bean.AcLoginParam;

/**
 * The params JSON of an auth call that may sign in: whether a page may be shown, whether the
 * caller is in the foreground, and the sign-in params handed to the sign-in screen.
 */
@Keep
public class AcAuthLoginRequestBean extends AuthRequestBean {
    private boolean isShowPage;
    private boolean isForeground;
    public AcLoginParam loginRequest;

    public boolean isShowPage() {
        return isShowPage;
    }

    public boolean isForeground() {
        return isForeground;
    }
}
