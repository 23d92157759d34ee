package com.platform.account.push.beans;

import androidx.annotation.Keep;

/**
 * A push message as the push channel delivers it: its notification id, its global id and its
 * content (the JSON of an {@link AcAccountPushBody}).
 */
@Keep
public class AcPushEntity {
    private int notifyID;
    private String content;
    private String globalId;

    public int getNotifyID() {
        return notifyID;
    }

    public void setNotifyID(int notifyID) {
        this.notifyID = notifyID;
    }

    public String getGlobalId() {
        return globalId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
