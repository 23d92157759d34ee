package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

/**
 * How many messages of the message centre the user has not read.
 */
@Keep
public class AcUnreadCountResponse {

    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }
}
