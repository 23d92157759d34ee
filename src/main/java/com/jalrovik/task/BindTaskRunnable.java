/*
 * Builds the logout request for the bound find-phone service. The ticket from argument goes into a
 * bundle under the logout ticket key, the entity is filed in the control's pending requests, and
 * the messenger delegate sends them over the control's two messengers. A timer then starts on the
 * control, and any failure while sending reports a failed logout instead.
 */
package com.jalrovik.task;

import android.os.Bundle;

import com.jalrovik.findphone2.FindPhoneLogoutControl;
import com.jalrovik.findphone2.MessengerDelegate;
import com.jalrovik.findphone2.RequestLogoutTimer;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity;

/**
 * Runs once the find-phone service is bound. Kind 3 asks the service to close find-phone and log
 * out with the verification's ticket, and waits at most 7 s for its answer.
 */
public final class BindTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public BindTaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        FindPhoneLogoutControl control = (FindPhoneLogoutControl) target;
        UCLogoutTransferEntity entity = new UCLogoutTransferEntity(control.context, "TYPE_REQUEST_REQUEST_LOGOUT");
        Bundle bundle = new Bundle();
        bundle.putString("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO", (String) argument);
        entity.bundle = bundle;
        try {
            // The request is filed in pendingRequests before sending, because sendReply is handed
            // the whole map.
            control.pendingRequests.put("TYPE_REQUEST_REQUEST_LOGOUT", entity);
            MessengerDelegate.InstanceHolder.INSTANCE.sendReply(control.clientMessenger, control.serviceMessenger,
                    control.pendingRequests);
            control.logoutTimer = new RequestLogoutTimer(control);
            control.logoutTimer.start();
        } catch (Exception e) {
            Logger2.e("FindPhoneLogoutControl", e);
            control.notifyLogoutResult(false);
        }
    }
}
