package com.platform.usercenter.support.eventbus;

import androidx.annotation.Keep;

import com.platform.account.support.eventbus.SingleSubscribeEvent;

/** Posted when the page of the web view whose hash is subscribeHash has built its DOM. */
@Keep
public class JSDomLoadFinishEvent extends SingleSubscribeEvent {
    public static final String EVENT_TYPE = "JSDomLoadFinishEvent";

    public JSDomLoadFinishEvent(int subscribeHash) {
        this.subscribeHash = subscribeHash;
    }
}
