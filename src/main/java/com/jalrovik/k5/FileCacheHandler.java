package com.jalrovik.k5;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/** A file cache that a loader asks for a stored copy and hands what it loaded. */
public interface FileCacheHandler {
    void onLoadComplete(Key key, DiskCache.Writer writer);

    File getFallbackFile(Key key);
}
