/*
 * Gives the find phone service 5 seconds to answer whether password verification is needed, then
 * answers true itself.
 */
package com.jalrovik.findphone2;

import com.jalrovik.log.Logger2;
import com.jalrovik.timer.TimeoutTimer;

public final class VerifyPwdTimer extends TimeoutTimer {
    public final FindPhoneLogoutControl owner;

    public VerifyPwdTimer(FindPhoneLogoutControl owner) {
        super(5000L, 5000L);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        Logger2.d("FindPhoneLogoutControl: timeout remove = TYPE_REQUEST_IS_NEED_VERIFY_PWD");
        FindPhoneLogoutControl.logDebug(this.owner, "等待查找手机是否打开超时，最长等待时间为5S");
        // Does nothing if a reply has already removed the pending verify request.
        this.owner.notifyVerifyPwdResult(true);
    }
}
