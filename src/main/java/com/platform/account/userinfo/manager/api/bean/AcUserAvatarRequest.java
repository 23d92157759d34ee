package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/** Request to set the avatar: the image (base64) and where it came from. */
@Keep
public class AcUserAvatarRequest {
    private String avatar;
    private String avatarType;

    public AcUserAvatarRequest() {
    }

    public AcUserAvatarRequest(String avatar, String avatarType) {
        this.avatar = avatar;
        this.avatarType = avatarType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarType() {
        return avatarType;
    }
}
