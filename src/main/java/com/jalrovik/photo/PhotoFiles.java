/*
 * Resolves the single fixed file that a captured photo is stored in, and its Uri. On Android N and
 * later this is a FileProvider content Uri for a file under app-private files; earlier it is a
 * file Uri in the external cache.
 */
package com.jalrovik.photo;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 *  图片文件存储路径
 */
public final class PhotoFiles {

    /**
     *  图片地址
     */
    public static Uri getPhotoUri(Context context) {
        File file = new File(getPhotoPath(context));

        // mkdir creates only the last folder, which is enough here because the parent's own parent
        // is the app's files or cache folder.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".usercenter.fileprovider", file);
        }

        return Uri.fromFile(file);
    }

    public static String getPhotoPath(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? context.getFilesDir().getPath() + "/images/photo.jpg"
                : context.getExternalCacheDir() + "/photo.jpg";
    }
}
