/*
 * Loads images through Glide behind the ILoadImage contract: URLs, drawables and resource ids go
 * into ImageViews, and a URL can also be fetched as a Bitmap, either by blocking on a future or
 * through a GlideCallback. Most requests start from GlobalGlideConfig.getDefaultRequestOptions()
 * and add error, placeholder, signature or transform options on top. isValidContextForGlide guards
 * only the two Bitmap loads, which do nothing or return null for a finishing or destroyed
 * Activity; the loadView overloads and setCircularImage pass their context straight to Glide.
 */
package com.platform.account.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.platform.account.base.log.AccountLogUtil;

import java.util.concurrent.Future;

public class GlideUtil implements ILoadImage {

    private static final String TAG = "GlideUtil";

    /**
     * Options for the errorId loadView overload: the default options plus errorId as the image
     * shown when the load fails.
     */
    @SuppressLint("CheckResult")
    private RequestOptions getErrorOptions(@DrawableRes int errorId) {
        RequestOptions requestOptions = GlobalGlideConfig.getDefaultRequestOptions();
        requestOptions.error(errorId);
        return requestOptions;
    }

    /**
     * Returns false for a null context, or for an Activity that is finishing or, from API 17,
     * destroyed, because Glide.with throws for a destroyed Activity. Any non-Activity context,
     * such as an Application, counts as valid.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return false;
                }
            } else {
                if (activity.isFinishing()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void clearImageMemoryCache(Context context) {
        try {
            // Glide's clearMemory must run on the main thread, so a call from any other thread is
            // skipped without notice. Any exception is logged rather than thrown.
            if (Looper.myLooper() == Looper.getMainLooper()) { // only main thread
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "clearImageMemoryCache error: " + e);
        }
    }

    @Override
    public Bitmap loadBitmap(Context context, String url) {
        if(isValidContextForGlide(context)){
            try {
                Future<Bitmap> futureTarget = Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .apply(GlobalGlideConfig.getDefaultRequestOptions())
                        .submit();
                // get() blocks the calling thread until Glide delivers the bitmap or fails. A
                // failure or interruption is logged and yields null, as does an invalid context.
                return futureTarget.get();
            }catch (Exception e){
                AccountLogUtil.e(TAG, "Exception = " + e.getMessage());
                return null;
            }
        }
        return null;
    }


    /**
     * Runs the load without a view and reports the outcome only through callback. When the context
     * is invalid, no request is made and callback is never called.
     */
    @Override
    public void loadLister(Context context, String url, GlideCallback callback) {
        if(isValidContextForGlide(context)) {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(GlobalGlideConfig.getDefaultRequestOptions())
                    .listener(new RequestListener<Bitmap>() {
                        // The boolean from callback goes back to Glide unchanged; true tells Glide
                        // the event is handled, so it skips its own handling of the target.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return callback.onLoadFailed(e);
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return callback.onResourceReady(resource);
                        }
                    }).submit();
        }
    }

    /**
     * Only this overload adds options; the three below use Glide's own defaults.
     */
    @Override
    public void loadView(Context context, String url, @DrawableRes int errorId, ImageView view) {
        Glide.with(context)
                .load(url)
                .apply(getErrorOptions(errorId))
                .into(view);
    }

    @Override
    public void loadView(Context context, String url,  ImageView view) {
        Glide.with(context)
                .load(url)
                .into(view);
    }

    @Override
    public void loadView(Context context, Drawable drawable, ImageView view) {
        Glide.with(context)
                .load(drawable)
                .into(view);
    }

    @Override
    public void loadView(Context context, @DrawableRes int drawableId, ImageView view) {
        Glide.with(context)
                .load(drawableId)
                .into(view);
    }

    /**
     * Options are chosen case by case: a defaultResource of 0 means no placeholder or error image,
     * isSkipMemoryCache adds a time-based signature, and isCacheable decides whether any crop is
     * applied.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setCircularImage(ImageView view, String resource, boolean isCacheable, int cacheId,
                                 int defaultResource, boolean isSkipMemoryCache) {
        if(resource == null) {
            AccountLogUtil.d("setCircularImage resource is null");
            return;
        }

        BaseRequestOptions requestOpts = GlobalGlideConfig.getDefaultRequestOptions();

        if(defaultResource != 0) {
            requestOpts.error(defaultResource)
                    .placeholder(defaultResource);
        }

        if(isSkipMemoryCache) {
            // The signature is part of the cache key, so a key built from the current millisecond
            // matches no earlier entry, and the image is loaded afresh on each call.
            requestOpts.signature(new ObjectKey(System.currentTimeMillis()));
        }

        if (isCacheable) {
            // Integer.MAX_VALUE selects a full circle crop. Any other cacheId is used as a corner
            // radius in pixels after a center crop, so a cacheId of 16 gives a center-cropped
            // image with 16 px corners.
            if(cacheId != Integer.MAX_VALUE) {
                RequestOptions circleCacheOpt = new RequestOptions();
                circleCacheOpt.transform(new CenterCrop(), new RoundedCorners(cacheId));
                Glide.with(view.getContext()).load(resource).apply(requestOpts).apply(circleCacheOpt).dontAnimate().into(view);
            } else {
                Glide.with(view.getContext()).load(resource).apply(requestOpts).apply(RequestOptions.circleCropTransform()).dontAnimate().into(view);

            }
        } else {
            // Without isCacheable no transform is applied.
            Glide.with(view.getContext()).load(resource).apply(requestOpts).into(view);
        }

    }
}
