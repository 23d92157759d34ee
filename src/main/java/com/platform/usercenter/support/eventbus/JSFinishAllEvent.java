package com.platform.usercenter.support.eventbus;

import androidx.annotation.Keep;

/**
 * Asks every open web page of one kind to close; type names the kind (TYPE_UC_LOADING closes the
 * loading web container with its whole page stack).
 */
@Keep
public class JSFinishAllEvent {
    public static final String EVENT_TYPE = "JSFinishAllEvent";
    public static final String TYPE_UC_LOADING = "UcLoadingWebActivity";

    public String type;

    public JSFinishAllEvent(String type) {
        this.type = type;
    }
}
