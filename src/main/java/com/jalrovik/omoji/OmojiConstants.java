package com.jalrovik.omoji;

/** The omoji avatar's log tag. */
public final class OmojiConstants {
    public static final String TAG = "OmojiAvatar";

    private OmojiConstants() {
    }
}
