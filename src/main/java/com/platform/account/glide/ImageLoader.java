/*
 * Lazily created singleton: getInstance builds it once, and every later call returns the same
 * object whatever context is passed. Each image method hands its arguments unchanged to the
 * ILoadImage held in install, so all loading behaviour lives there. The constructor hooks the
 * system's low-memory signal, so the image memory cache is cleared when the device runs short.
 */
package com.platform.account.glide;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Keep;


/**
 * Process-wide singleton that passes every call through to GlideUtil.
 */
@Keep
public class ImageLoader implements ILoadImage {
    /**
     * Assigned only here; every delegating method calls through it.
     */
    private ILoadImage install = new GlideUtil();

    private static ImageLoader INSTANCE;

    private ImageLoader(final Context context) {
        // The application context is used so the registered callbacks do not hold on to an
        // activity or service passed in by the first caller.
        final Context appContext = context.getApplicationContext();
        appContext.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }
            @Override
            public void onLowMemory() {
                clearImageMemoryCache(appContext);
            }
        });
    }

    /**
     * Synchronized so two threads racing on the first call cannot create two instances and
     * register the low-memory callback twice.
     */
    public synchronized static ImageLoader getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ImageLoader(context);
        }
        return INSTANCE;
    }

    @Override
    public void clearImageMemoryCache(Context context) {
        install.clearImageMemoryCache(context);
    }

    @Override
    public Bitmap loadBitmap(Context context, String imgUrl) {
        return install.loadBitmap(context, imgUrl);
    }

    @Override
    public void loadLister(Context context, String imgUrl, GlideCallback callback) {
        install.loadLister(context, imgUrl, callback);
    }

    @Override
    public void loadView(Context context, String imgUrl, int defaultId, ImageView view) {
        install.loadView(context, imgUrl, defaultId, view);
    }

    @Override
    public void setCircularImage(ImageView view, String imgUrl, boolean isNeedHighQuality, int destHeight, int drawableId, boolean isNeedCircle) {
        install.setCircularImage(view, imgUrl, isNeedHighQuality, destHeight, drawableId, isNeedCircle);
    }

    @Override
    public void loadView(Context context, Drawable drawable, ImageView view) {
        install.loadView(context, drawable, view);
    }

    @Override
    public void loadView(Context context, int drawableId, ImageView view) {
        install.loadView(context, drawableId, view);
    }

    @Override
    public void loadView(Context context, String imgUrl, ImageView view) {
        install.loadView(context, imgUrl, view);
    }
}
