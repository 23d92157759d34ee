package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

/**
 * The latest agreement change to tell the user about: its title, the page that explains it, and
 * when it changed (ms).
 */
@Keep
public class AcTipsDataResponse {

    private String title;

    private String url;

    private long updateTime;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
