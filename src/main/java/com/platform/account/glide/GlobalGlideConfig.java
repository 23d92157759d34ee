/*
 * Glide module that tunes Glide's global setup. It places the disk cache in the app's internal
 * cache directory and sizes the memory cache and bitmap pool at half of what MemorySizeCalculator
 * suggests for the device. It sets log level 3, which is android.util.Log.DEBUG, and applies
 * getDefaultRequestOptions to every request. registerComponents adds nothing, so Glide's stock
 * loaders stay in place.
 */
package com.platform.account.glide;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Preconditions;

public class GlobalGlideConfig implements GlideModule {

    @SuppressLint("CheckResult")
    public static RequestOptions getDefaultRequestOptions() {
        RequestOptions options = new RequestOptions();
        DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;
        Preconditions.checkNotNull(format);
        // Decodes both still images and GIF frames as full ARGB_8888 and caches only the original
        // fetched data on disk, not transformed results.
        RequestOptions configured = options.set(Downsampler.DECODE_FORMAT, format).set(GifOptions.DECODE_FORMAT, format).diskCacheStrategy(DiskCacheStrategy.DATA);
        // With hardware bitmaps disallowed, decoded pixels stay in normal memory, where software
        // drawing and pixel reads work.
        return configured.set(Downsampler.ALLOW_HARDWARE_CONFIG, Boolean.FALSE);
    }

    @Override
    @SuppressLint("VisibleForTests")
    public final void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context));
        // Integer halving: a suggested 24,000,000 byte cache becomes 12,000,000 bytes, and an odd
        // size rounds down.
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize() / 2));
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize() / 2));
        builder.setLogLevel(3);
        builder.setDefaultRequestOptions(getDefaultRequestOptions());
    }

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
