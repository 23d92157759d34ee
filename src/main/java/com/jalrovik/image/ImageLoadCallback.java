package com.jalrovik.image;

import android.graphics.Bitmap;

/**
 * Told when an image load ends: with the bitmap, or with the failure.
 */
public interface ImageLoadCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onLoadFailed(Exception exc);
}
