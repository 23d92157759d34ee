/*
 * Holds the two avatar URLs the update-avatar call returns, the display one and the original
 * image. Getters only, so it is read-only once filled.
 */
package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/** The stored avatar's addresses. */
@Keep
public class AcUserAvatarResponse {
    private String avatarUrl;
    private String originalImageUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }
}
