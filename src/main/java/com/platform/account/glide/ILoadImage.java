/*
 * Declares the image-loading operations callers use without touching Glide directly: clearing the
 * memory cache, fetching a Bitmap synchronously or through a GlideCallback, filling an ImageView
 * from a URL, Drawable or resource id, and showing a circular or rounded image.
 */
package com.platform.account.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

public interface ILoadImage {
    /**
     * clear image memory cache
     */
    void clearImageMemoryCache(Context context);

    /**
     * load bitmap
     */
    Bitmap loadBitmap(Context context, @Nullable String url);

    /**
     * load lister
     */
    void loadLister(Context context, String url, GlideCallback callback);

    /**
     * load view with error image
     */
    void loadView(Context context, String url, int errorId, ImageView imageView);

    /**
     * load view
     */
    void loadView(Context context, String url, ImageView imageView);

    /**
     * Same as the URL overloads, but the source is a Drawable that is already loaded or, in the
     * next method, a drawable resource id.
     */
    void loadView(Context context, Drawable drawable, ImageView imageView);

    void loadView(Context context, @DrawableRes int drawableId, ImageView imageView);

    /**
     * Set circular image
     */
    void setCircularImage(ImageView imageView, String resource, boolean isCacheable, int cacheId,
                          int placeHolderId, boolean isCacheImage);
}
