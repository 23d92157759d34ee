/*
 * Holds track-log cache limits copied from a Builder, a maximum entry count and an expiry time in
 * milliseconds, plus an empty ConcurrentHashMap for the entries.
 */
package com.jalrovik.tracklog;

import java.util.concurrent.ConcurrentHashMap;

//TrackLog 缓存配置
//缓存数量和时长配置
public final class CacheConfig {
    public final int maxEntries;
    public final long expireMillis;
    public final ConcurrentHashMap entries;

    public CacheConfig(Builder builder) {
        this.maxEntries = builder.maxEntries;
        this.expireMillis = builder.expireMillis;
        // The 100 is only an initial sizing hint; it caps the map neither at 100 nor at
        // maxEntries.
        this.entries = new ConcurrentHashMap(100);
    }

    /**
     * 缓存配置构建类
     */
    public static final class Builder {
        public final int maxEntries = Math.max(120, 0);          //缓存的事件最大值:120个
        public final long expireMillis = Math.max(120_000L, 0L); //缓存的过期时间ms:2分钟
    }

}
