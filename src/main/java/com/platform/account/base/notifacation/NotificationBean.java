package com.platform.account.base.notifacation;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.platform.account.base.utils.data.JsonUtil;

/**
 * What one notification shows: title, text, icon and picture, the URL it opens and its channel.
 */
@Keep
public class NotificationBean {
    public String title;
    public String content;
    public String iconUrl;
    public String imageUrl;
    public String linkedUrl;
    public String channelId;
    public transient Bundle data;

    /** The bean of the JSON text, or null when the text is no such JSON. */
    public static NotificationBean fromGson(String json) {
        return JsonUtil.stringToClass(json, NotificationBean.class);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkedUrl(String linkedUrl) {
        this.linkedUrl = linkedUrl;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
