/*
 * Each method fills a fresh HashMap with the event id, its arguments under fixed keys and the
 * shared log tag, then wraps it unmodifiable. Callers get a map they cannot change, and null
 * arguments stay as null values. The initial capacity is always the entry count plus one.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the "avatar" tracking event maps; each result is unmodifiable. */
public class AvatarTrace {

    private AvatarTrace() {
    }

    @NonNull
    public static Map<String, String> avatarClick(String param1) {
        // Three entries: capacity 4 gives a table of 4 with threshold 3, so nothing resizes.
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "avatar_click");
        map.put("param1", param1);
        map.put("log_tag", "avatar");
        return Collections.unmodifiableMap(map);
    }

    /** A button of the avatar page (its text) was tapped on the page opened from origin. */
    @NonNull
    public static Map<String, String> avatarPageButtonClick(String btnText, String origin) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "avatar_page_btn_click");
        // The button text is logged as given, so the same button yields different values when its
        // text differs.
        map.put("btn_text", btnText);
        map.put("origin", origin);
        map.put("log_tag", "avatar");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> avatarUploadSuccess() {
        // The only avatar event with no argument and no origin.
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "avatar_upload_success");
        map.put("log_tag", "avatar");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> modifyAvatarDialogShow(String origin) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "modify_avatar_dialog_show");
        map.put("origin", origin);
        map.put("log_tag", "avatar");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selectPhotoClick(String origin) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "select_photo_click");
        map.put("origin", origin);
        map.put("log_tag", "avatar");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> takePhotoClick(String origin) {
        // Same shape as selectPhotoClick; only the event id tells the two taps apart.
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "take_photo_click");
        map.put("origin", origin);
        map.put("log_tag", "avatar");
        return Collections.unmodifiableMap(map);
    }
}
