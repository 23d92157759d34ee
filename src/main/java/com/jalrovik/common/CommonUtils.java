package com.jalrovik.common;

import android.os.Message;

import com.jalrovik.findphone2.FindPhoneLogoutControl;
import com.jalrovik.findphone2.MessengerDelegate;
import com.platform.account.base.utils.handler.WeakHandlerHelper;

/**
 * Handler bodies picked by kind. 21: a message of the find-phone service reaches the logout
 * control's messenger handler.
 */
public final class CommonUtils implements WeakHandlerHelper.IHandler<FindPhoneLogoutControl> {
    public final int kind;

    public CommonUtils(int kind) {
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message message, FindPhoneLogoutControl control) {
        if (kind == 21) {
            MessengerDelegate.InstanceHolder.INSTANCE.dispatchMessage(message, control.messengerHandler);
        }
    }
}
