/*
 * Gives a pending logout request 7 seconds, then reports a timeout event and answers the request
 * with false.
 */
package com.jalrovik.findphone2;

import com.jalrovik.log.Logger2;
import com.jalrovik.timer.TimeoutTimer;

public final class RequestLogoutTimer extends TimeoutTimer {
    public final FindPhoneLogoutControl owner;

    public RequestLogoutTimer(FindPhoneLogoutControl owner) {
        super(7000L, 7000L);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        Logger2.d("FindPhoneLogoutControl：timeout remove TYPE_REQUEST_REQUEST_LOGOUT");
        FindPhoneLogoutControl.logDebug(this.owner, "等待查找手机关闭超时，最长等待时间为7S");
        FindPhoneLogoutControl.reportConnectEvent("timeout", "");
        // Does nothing if a reply has already removed the pending logout request.
        this.owner.notifyLogoutResult(false);
    }
}
