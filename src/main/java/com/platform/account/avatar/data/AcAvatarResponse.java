package com.platform.account.avatar.data;

/** A picked or uploaded avatar: its path or URL, its background (for generated avatars) and the scene it was made in. */
public class AcAvatarResponse {
    public String avatar;
    public String bg;
    public final String type;

    public AcAvatarResponse(String avatar, String type) {
        this(avatar, null, type);
    }

    public AcAvatarResponse(String avatar, String bg, String type) {
        this.avatar = avatar;
        this.bg = bg;
        this.type = type;
    }
}
