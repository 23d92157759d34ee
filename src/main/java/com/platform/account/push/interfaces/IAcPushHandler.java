package com.platform.account.push.interfaces;

import com.platform.account.push.beans.AcAccountPushBody;

/**
 * A handler of one type of account push message.
 */
public interface IAcPushHandler {
    /** @return true when the message is consumed; false leaves it queued for another handler */
    boolean handleMessage(AcAccountPushBody pushMsg);

    /** The push type this handler takes, e.g. "USER_INFO_CHANGE_NOTIFY". */
    String getPushType();
}
