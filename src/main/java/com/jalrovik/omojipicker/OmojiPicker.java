package com.jalrovik.omojipicker;

/** The omoji avatar picker: the avatar it returns is of the omoji type. */
public class OmojiPicker {
    public static final String AVATAR_TYPE = "omoji";

    public String getAvatarType() {
        return AVATAR_TYPE;
    }
}
