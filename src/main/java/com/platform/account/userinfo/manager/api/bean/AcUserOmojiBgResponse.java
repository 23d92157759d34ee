/*
 * Result of the Omoji background upload: the stored video's URL and its size as a long, read
 * through getters only.
 */
package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/** The stored Omoji background video. */
@Keep
public class AcUserOmojiBgResponse {
    private String videoFileUrl;
    private long videoFileSize;

    public String getVideoFileUrl() {
        return videoFileUrl;
    }

    public long getVideoFileSize() {
        return videoFileSize;
    }
}
