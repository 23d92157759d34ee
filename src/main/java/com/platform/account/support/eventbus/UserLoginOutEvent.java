/*
 * Event with no payload; EVENT_TYPE holds its string type name.
 */
package com.platform.account.support.eventbus;

import androidx.annotation.Keep;

@Keep
public class UserLoginOutEvent {


    public static final String EVENT_TYPE = "UserLoginOutEvent";

    public UserLoginOutEvent() {
    }

}
