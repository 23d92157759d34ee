package com.platform.usercenter.support.eventbus;

import androidx.annotation.Keep;

import com.platform.account.support.eventbus.SingleSubscribeEvent;

/** A page view that the page of the web view whose hash is subscribeHash asks to track. */
@Keep
public class JSStatisticsStartPageEvent extends SingleSubscribeEvent {
    public static final String EVENT_TYPE = "JSStatisticsStartPageEvent";

    public String pageId;
    public String pageTitle;

    public JSStatisticsStartPageEvent(int subscribeHash, String pageId, String pageTitle) {
        this.subscribeHash = subscribeHash;
        this.pageId = pageId;
        this.pageTitle = pageTitle;
    }
}
