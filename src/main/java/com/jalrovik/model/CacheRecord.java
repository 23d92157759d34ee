package com.jalrovik.model;

/**
 * Plain mutable holder; fields keep Java defaults until set.
 */
public final class CacheRecord {
    // 键
    public String key;
    // 值
    public String value;
    // byte类型值
    public byte kind;
    // 布尔类型值
    public boolean enabled;
    // int类型值
    public int count;
    public String tag;
    // 时间戳
    public long timestamp;
}
