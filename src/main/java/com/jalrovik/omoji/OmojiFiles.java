package com.jalrovik.omoji;

import android.app.Activity;

import java.io.File;

/** Where the omoji editor leaves the avatar it made: a file in the app's files, one per app. */
public final class OmojiFiles {
    public static final String AVATAR_FILE = "omoji_avatar.png";

    private OmojiFiles() {
    }

    /** The avatar file's path, or "" without an activity or when the editor left none. */
    public static String readAvatarPath(Activity activity) {
        if (activity == null) {
            return "";
        }
        File file = new File(activity.getFilesDir(), AVATAR_FILE);
        return file.isFile() ? file.getAbsolutePath() : "";
    }
}
