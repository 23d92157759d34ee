/*
 * Holds what is needed to reach a track-log content provider: the app's ContentResolver, the
 * provider table's Uri, and a CacheConfig built from Builder defaults.
 */
package com.jalrovik.tracklog;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

//本地缓存管理 
public final class TrackLogStore {

    /**
     * volatile so a value written by one thread is seen by other threads reading it.
     */
    public static volatile TrackLogStore instance;

    public final ContentResolver resolver;
    public final Uri uri;
    public final CacheConfig cache;

    public TrackLogStore(Context context) {
        this.resolver = context.getContentResolver();
        this.uri = Uri.parse("content://com.oplus.dcc.provider.TrackContentProvider/dwd_sdk_log_inc_h");
        //缓存配置
        CacheConfig.Builder builder = new CacheConfig.Builder();
        this.cache = new CacheConfig(builder);
    }


}
