/*
 * Downloads the avatar through Glide into a local file, creates a new JPEG row in the external
 * images of MediaStore, then copies the file's bytes into that row's output stream. Any exception
 * from the download, the insert or the copy is logged and gives FALSE.
 */
package com.jalrovik.userinfo;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.jalrovik.log.Logger2;
import com.platform.account.base.livedata.ComputableLiveData;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves the user's original avatar into the shared pictures (under relativeDir), off the main
 * thread; the live data answers whether it was saved.
 */
public final class OriginalAvatarRequest extends ComputableLiveData<Boolean> {
    private final Context context;
    private final String avatarUrl;
    private final String relativeDir;

    /**
     * Only the application context is kept, so a compute still running after the screen is gone
     * holds no reference to an activity.
     */
    public OriginalAvatarRequest(Context context, String avatarUrl, String relativeDir) {
        this.context = context.getApplicationContext();
        this.avatarUrl = avatarUrl;
        this.relativeDir = relativeDir;
    }

    @Override
    protected Boolean compute() {
        // A null or empty URL gives FALSE before any download starts.
        if (TextUtils.isEmpty(avatarUrl)) {
            return Boolean.FALSE;
        }
        try {
            // submit().get() blocks this background thread until Glide has the file; a failed load
            // throws and ends in the catch.
            File file = Glide.with(context).asFile().load(avatarUrl).submit().get();
            ContentValues values = new ContentValues();
            // Each save gets a new name from the current time in milliseconds, so repeated saves
            // produce distinct file names.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "avatar_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativeDir);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert gives null when no row could be created, and nothing is written then.
            if (uri == null) {
                return Boolean.FALSE;
            }
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the file;
                // try-with-resources closes both streams before TRUE is returned.
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            Logger2.error("OriginalAvatarRequest", "save original avatar fail: " + e.getMessage());
            return Boolean.FALSE;
        }
    }
}
